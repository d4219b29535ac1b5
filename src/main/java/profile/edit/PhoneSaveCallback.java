/*
 * HTTP callback for saving the edited value. It parses the JSON reply. On code A00000 it shows a
 * success toast, saves the info and marks the page saved. Other codes show the server message:
 * P00181 also sets the saved flag, and P00600 requests nickname recommendations for the pending
 * value. A network error also requests recommendations.
 */
package profile.edit;

import com.iqiyi.flag.R;
import org.json.JSONException;
import org.json.JSONObject;

import app.http.request.HttpCallback;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import passport.helper.LogUtil;

public class PhoneSaveCallback implements HttpCallback {

    public final NicknameEditFragment page;

    /**
     * The value that was submitted, kept so that failure paths can request recommendations based
     * on it.
     */
    public final String pendingValue;

    public PhoneSaveCallback(NicknameEditFragment page, String pendingValue) {
        this.page = page;
        this.pendingValue = pendingValue;
    }

    @Override
    public void onSuccess(Object obj) {
        String json = (String) obj;
        // Loading is hidden before the attach check, so the indicator is cleared even when the
        // reply is then ignored.
        NicknameEditFragment.getHostActivity(page).hideLoading();
        if (!page.isAttached()) {
            return;
        }

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            LogUtil.log("PhoneEditRealInfoPage-->", e.getMessage());
            ToastUtils.show(NicknameEditFragment.getParentActivity(page).getApplicationContext(), R.string.psdk_half_info_save_failed);
            return;
        }

        String code = PassportUtilsKt.optStringOrEmpty(jsonObject, "code");
        String msg = PassportUtilsKt.optStringOrEmpty(jsonObject, "msg");
        if ("A00000".equals(code)) {
            ToastUtils.show(NicknameEditFragment.getOwnerActivity(page).getApplicationContext(), R.string.psdk_half_info_save_success);
            NicknameEditFragment.saveInfoOf(page);
            NicknameEditFragment.setSaved(page, true);
            NicknameEditFragment.markSaved(page);
        } else {
            // P00181 sets the saved flag without calling saveInfoOf or markSaved.
            if("P00181".equals(code)){
                NicknameEditFragment.setSaved(page, true);
            }
            if("P00600".equals(code)){
                NicknameEditFragment.requestRecommend(page, pendingValue);
            }
            // Every non-success code, P00181 and P00600 included, ends with the server's msg text
            // shown as a toast.
            ToastUtils.show(NicknameEditFragment.getRootActivity(page).getApplicationContext(), msg);
        }
    }

    @Override
    public void onError(Object obj) {
        // Unlike onSuccess, the loading state here is changed only when the page is still
        // attached.
        if (!page.isAttached()) {
            return;
        }
        // Loading is turned off with the network-failure text, and then recommendations are
        // requested for the same value.
        NicknameEditFragment.getContextActivity(page).setLoadingState(false, page.getString(R.string.psdk_tips_network_fail_and_try), null);
        NicknameEditFragment.requestRecommend(page, pendingValue);
    }

}
