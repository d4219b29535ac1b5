/*
 * Handles the HTTP reply to a request made from a VerifyCodePage. On success it hides the loading
 * indicator and moves the page on to the security check. On error it also sends message 2 to the
 * page's timer handler. It then shows either the server's text or, after a timeout pingback, a
 * network-failure dialog.
 */
package app.account.verify;

import com.iqiyi.flag.R;
import app.http.request.HttpCallback;
import passport.pingback.PassportPingback;

public class AccountUnbindCallback implements HttpCallback {
    public final VerifyCodePage host;

    @Override
    public void onSuccess(Object obj) {
        // A reply that arrives after the page is gone is dropped, so no view of a destroyed page
        // is touched.
        if (!host.isPageAlive()) {
            return;
        }
        host.activity.hideLoading();
        host.goToSecurityCheck();
    }

    @Override
    public void onError(Object obj) {
        if (!host.isPageAlive()) {
            return;
        }
        host.activity.hideLoading();
        host.timerHandler.sendEmptyMessage(2);
        // A non-String error, including null, takes the timeout branch, because instanceof is
        // false for null.
        if (obj instanceof String) {
            host.showVerifyFailed((String) obj, null);
        } else {
            PassportPingback.sendAltPingback("psprt_timeout", host.getPageName());
            final VerifyCodePage verifyCodePage = host;
            verifyCodePage.showErrorDialog(verifyCodePage.getString(R.string.psdk_tips_network_fail_and_try), null);
        }
    }

    public AccountUnbindCallback(VerifyCodePage verifyCodePage) {
        this.host = verifyCodePage;
    }
}
