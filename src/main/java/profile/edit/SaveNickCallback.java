/*
 * Handles the reply to a nickname save from EditPersonalInfoFragment: it shows the result on the
 * activity and then passes it on to an optional wrapped callback. Success and network errors reach
 * that callback only after the spinner finishes, through VerifyStepCallback and
 * FailureStepCallback. A P00181 reply shows a sign-in failure dialog whose dismissal reports the
 * error; any other reply reports it at once. Both methods stop early once the page is detached.
 */
package profile.edit;

import com.iqiyi.flag.R;
import android.text.TextUtils;

import app.passport.helper.PassportUtilsKt;
import app.http.request.HttpCallback;

public class SaveNickCallback implements HttpCallback<String> {
    public final EditPersonalInfoFragment page;
    public final HttpCallback callback;

    public SaveNickCallback(EditPersonalInfoFragment page, HttpCallback callback) {
        this.page = page;
        this.callback = callback;
    }

    @Override
    public void onError(Object entity) {
        if (!page.isAdded()) {
            return;
        }
        // The wrapped callback learns of the network error only when the spinner's last frame is
        // reached.
        page.activity.setLoadingState(false,
                page.getString(R.string.psdk_tips_network_fail_and_try), new FailureStepCallback(this));
    }

    @Override
    public void onSuccess(String response) {
        if (!page.isAdded()) {
            return;
        }
        // 返回结果
        if (!TextUtils.isEmpty(response) && "success".equals(response)) {
            page.activity.setLoadingState(true,
                    page.activity.getString(R.string.psdk_half_info_save_success), new VerifyStepCallback(this));
        } else {
            if (response != null && response.startsWith("P00181")) {
                // The text after the first # is shown, or the whole reply if it has none.
                int unicode = response.indexOf('#');
                String des = response.substring(unicode + 1);
                page.activity.hideLoading();
                PassportUtilsKt.showSignInFailedDialog(page.activity, des, new DismissCallback(this));
            } else {
                page.activity.setLoadingState(false, response, null);
                if (callback != null) {
                    callback.onError(null);
                }
            }
        }
    }
}
