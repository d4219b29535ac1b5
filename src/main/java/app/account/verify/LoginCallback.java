/*
 * Receives the outcome of a phone login started from VerifyCodePage. Success records the login way
 * and resets the SNS login type, then closes the loading state, sends message 2 to the timer
 * handler and runs the page's back-press handling. Cancel shows a network-failure dialog after a
 * timeout pingback. Failure reports the code and shows the server's verification error.
 */
package app.account.verify;

import com.iqiyi.flag.R;
import app.account.callback.ActionListener;
import app.device.util2.SessionHelper;
import app.passport.helper.PassportHelper;
import app.http.request.PassportSignHelper;
import passport.pingback.PassportPingback;

public class LoginCallback implements ActionListener {
    public final VerifyCodePage host;

    @Override
    public void onSuccess() {
        // These two calls come before the alive check, so they take effect even when the page has
        // already been destroyed.
        PassportHelper.setLastLoginWay("LoginByPhoneUI");
        SessionHelper.setSnsLoginType(0);
        if (!host.isPageAlive()) {
            return;
        }
        host.activity.hideLoading();
        host.timerHandler.sendEmptyMessage(2);
        VerifyCodePage.handleBackPress(host);
        PassportPingback.sendSimpleAltPingback("xsb_dlcg");
    }

    @Override
    public void onCancel() {
        if (!host.isPageAlive()) {
            return;
        }
        host.activity.hideLoading();
        host.timerHandler.sendEmptyMessage(2);
        PassportPingback.sendAltPingback("psprt_timeout", host.getPageName());
        host.showErrorDialog(host.getString(R.string.psdk_tips_network_fail_and_try), null);
    }

    @Override
    public void onFailure(String str, String str2) {
        if (!host.isPageAlive()) {
            return;
        }
        host.activity.hideLoading();
        host.timerHandler.sendEmptyMessage(2);
        // The first argument is reported as the event and then passed, after the second argument,
        // to showVerifyFailed.
        PassportSignHelper.reportPsprtEvent(host.getPageName(), str);
        host.showVerifyFailed(str2, str);
    }

    public LoginCallback(VerifyCodePage verifyCodePage) {
        this.host = verifyCodePage;
    }
}
