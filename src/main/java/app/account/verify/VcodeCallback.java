/*
 * Receives the result of the verification-code check on VerifyCodePage. Success sends message 2 to
 * the timer handler, toasts the success text and hands the page's actionCode to
 * dispatchActionResult. Cancel shows a network-failure message through showVerifyFailed. Failure
 * reports the code and shows an error dialog.
 */
package app.account.verify;

import com.iqiyi.flag.R;
import app.account.callback.ActionListener;
import app.http.request.PassportSignHelper;
import app.passport.helper.ToastUtils;
import passport.pingback.PassportPingback;

public class VcodeCallback implements ActionListener {
    public final VerifyCodePage host;

    @Override
    public void onSuccess() {
        if (!host.isPageAlive()) {
            return;
        }
        // Success does not call hideLoading, unlike the cancel and failure paths below.
        host.timerHandler.sendEmptyMessage(2);
        ToastUtils.showToast(host.activity,
            R.string.psdk_phone_my_account_vcode_success);
        VerifyCodePage.dispatchActionResult(host, host.actionCode);
    }

    @Override
    public void onCancel() {
        if (!host.isPageAlive()) {
            return;
        }
        host.activity.hideLoading();
        PassportPingback.sendAltPingback("psprt_timeout", host.getPageName());
        host.timerHandler.sendEmptyMessage(2);
        // Cancel passes no code to showVerifyFailed, while failure passes both the server message
        // and its code to showErrorDialog.
        host.showVerifyFailed(host.getString(R.string.psdk_tips_network_fail_and_try), null);
    }

    @Override
    public void onFailure(String str, String str2) {
        if (!host.isPageAlive()) {
            return;
        }
        host.activity.hideLoading();
        PassportSignHelper.reportPsprtEvent(host.getPageName(), str);
        host.timerHandler.sendEmptyMessage(2);
        host.showErrorDialog(str2, str);
    }

    public VcodeCallback(VerifyCodePage verifyCodePage) {
        this.host = verifyCodePage;
    }
}
