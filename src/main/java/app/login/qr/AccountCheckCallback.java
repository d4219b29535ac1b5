/*
 * Handles the reply to one QR login-token check for a given key. On success it stops the page's
 * timers and logs in with the returned token. On any error it posts the same check again two
 * seconds later through the page's handler. An error equal to "P01006" first swaps the progress
 * view for the success view, sends a pingback once per retry flag and marks the shared login
 * session as needing SMS verification.
 */
package app.login.qr;

import passport.pingback.PassportPingback;
import app.http.request.HttpCallback;
import passport.login.core.LoginSession;
import psdk.widget.PLL;
import psdk.widget.PRL;

public class AccountCheckCallback implements HttpCallback
{
    public final QrLoginUI owner;
    public final String key;

    @Override
    public void onError(Object error)
    {
        // A detached page returns before rescheduling, so polling ends once the page leaves. A
        // cleared handler also ends it, because scheduleAccountCheckFor skips posting when the
        // handler is null.
        if (!owner.isAdded()) return;
        if (error instanceof String && "P01006".equals(error))
        {
            PRL progressView = QrLoginUI.getProgressView(owner);
            progressView.setVisibility(8);
            PLL successView = QrLoginUI.getSuccessView(owner);
            successView.setVisibility(0);
            QrLoginUI.returnFlag(owner, true);
            if (QrLoginUI.isRetryEnabled(owner))
            {
                QrLoginUI.setRetryEnabled(owner, false);
                PassportPingback.sendSimpleAltPingback(QrLoginUI.getAccountKey(owner));
            }
            LoginSession.LoginSessionHolder.instance.needSmsVerify = true;
        }
        QrLoginUI.scheduleAccountCheckFor(owner, key);
    }

    @Override
    public void onSuccess(Object result)
    {
        String token = (String) result;
        QrLoginUI.stopTimeout(owner);
        // The timers are cancelled before the attached check, so even a detached page drops its
        // pending refresh and polling tasks.
        if (!owner.isAdded()) return;
        QrLoginUI.loginByToken(owner, token);
    }

    public AccountCheckCallback(QrLoginUI owner, String key)
    {
        this.owner = owner;
        this.key   = key;
    }
}
