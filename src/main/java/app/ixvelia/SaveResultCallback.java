/*
 * Handles the server reply to the gender save started by SaveClickListener. Both callbacks return
 * early if the fragment is no longer added; otherwise they first restore the save button and
 * loading state.
 */
package app.ixvelia;

import android.text.TextUtils;

import app.device.model.UserInfo2;
import app.device.util2.SessionHelper;
import app.http.request.HttpCallback;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import com.iqiyi.flag.R;

public class SaveResultCallback implements HttpCallback {

    public final SaveClickListener host;

    public SaveResultCallback(SaveClickListener host) {
        this.host = host;
    }

    @Override
    public void onError(Object t) {
        if (!host.owner.isAdded()) {
            return;
        }
        host.owner.restoreSaveButton();
        ToastUtils.showToast(GenderSelectFragment.getActivityForSuccess(host.owner), R.string.psdk_tips_network_fail_and_try);
    }

    @Override
    public void onSuccess(Object s) {
        // The cast requires the reply to be a String.
        String res = (String) s;
        if (!host.owner.isAdded()) {
            return;
        }
        host.owner.restoreSaveButton();
        // Only the exact reply "success" counts; the page then shows the success toast and
        // advances through finishEditing.
        if (!TextUtils.isEmpty(res) && "success".equals(res)) {
            /* 成功之后, 更新内存中保存的信息和本地存储的信息到性别 */
            UserInfo2 info = SessionHelper.getUserInfoCopy();
            info.loginResponse.gender = GenderSelectFragment.getGender(host.owner);
            SessionHelper.saveUserInfo(info, false);

            ToastUtils.showToast(GenderSelectFragment.getActivityForCallback(host.owner), R.string.psdk_half_info_save_success);
            GenderSelectFragment.finishEditing(host.owner);
        } else if (res != null && res.startsWith("P00181")) {
            int tipStart = res.indexOf("#");
            String tip = res.substring(tipStart + 1);
            PassportUtilsKt.showSignInFailedDialog(GenderSelectFragment.getActivityForSave(host.owner), tip, null);
        } else {
            ToastUtils.showToast(GenderSelectFragment.getActivityForFailure(host.owner), R.string.psdk_half_info_save_failed);
        }
    }
}
