/*
 * Handles the result of the resend-email request started by ModifyPwdVerifyUI.resendEmail. Both
 * paths do nothing once the page is detached.
 */
package passport.password.reset;

import com.iqiyi.flag.R;
import app.http.request.HttpCallback;
import app.passport.helper.PassportHelper;
import app.passport.helper.ToastUtils;
import passport.pingback.PassportPingback;

public class ResendEmailCallback implements HttpCallback<Void> {
    public final ModifyPwdVerifyUI page;

    @Override
    public void onSuccess(Void data) {
        if (page.isAdded()) {
            ModifyPwdVerifyUI.hostOnSuccess(page).hideLoading();
        }
    }

    public ResendEmailCallback(ModifyPwdVerifyUI page) {
        this.page = page;
    }

    /**
     * On failure, loading is hidden and the countdown restarts. A String error is shown as-is in a
     * dialog. Any other error, including null, counts as a timeout: it sends an analytics event
     * and shows a network toast.
     */
    @Override
    public void onError(Object t) {
        if (!page.isAdded()) {
            return;
        }
        ModifyPwdVerifyUI.hostOnFailure(page).hideLoading();
        ModifyPwdVerifyUI.restartCountdown(page);
        if (t != null && t instanceof String) {
            PassportHelper.showSignInFailedDialogAndLog(ModifyPwdVerifyUI.hostForNotify(page), (String) t, null, "", null);
        } else {
            PassportPingback.sendAltPingback("psprt_timeout", page.getPageName());
            ToastUtils.showToast(ModifyPwdVerifyUI.hostForToast(page), R.string.psdk_tips_network_fail_and_try);
        }
    }
}
