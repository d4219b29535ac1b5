/*
 * Receives the email-code result of VerifyFlow.sendCodeStep, and each outcome first hides loading.
 * Success opens the email page. Failure reports the code as an event under the page tag and shows
 * the sign-in failure dialog. Cancel sends a "psprt_timeout" pingback and shows a network toast.
 */
package app.login.verify;

import com.iqiyi.flag.R;
import app.http.request.PassportSignHelper;
import app.passport.helper.PassportHelper;
import app.passport.helper.ToastUtils;
import app.account.callback.ActionListener;
import passport.pingback.PassportPingback;

public class TimeoutListener implements ActionListener {

    public final VerifyFlow flow;

    @Override
    public void onFailure(String code, String errorMessage) {
        this.flow.activity.hideLoading();
        PassportSignHelper.reportPsprtEvent(this.flow.pageTag, new String[]{code});
        VerifyFlow verifyFlow = this.flow;
        PassportHelper.showSignInFailedDialogAndLog(verifyFlow.activity, errorMessage, code, verifyFlow.pageTag, null);
    }

    @Override
    public void onSuccess() {
        this.flow.activity.hideLoading();
        this.flow.goToEmailPage();
    }

    @Override
    public void onCancel() {
        this.flow.activity.hideLoading();
        PassportPingback.sendResultPingback("psprt_timeout", this.flow.pageTag);
        ToastUtils.showToast(this.flow.activity, R.string.psdk_tips_network_fail_and_try);
    }

    public TimeoutListener(VerifyFlow flow) {
        this.flow = flow;
    }
}
