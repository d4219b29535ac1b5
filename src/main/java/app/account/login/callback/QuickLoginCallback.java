/*
 * Handles the HTTP result of a one-key login started by OneKeyLoginPresenter.oneKeyLogin and keeps
 * the mobile token so it can resubmit it. Success sends a pingback and reports code 15 to the
 * presenter's view. Errors are told apart by the data value, and every error path ends by
 * reporting status with the session's requestCode.
 */
package app.account.login.callback;

import passport.login.core.LoginSession;
import passport.pingback.PassportPingback;
import passport.thirdparty.webview.LoginEventListener;

import app.http.request.HttpCallback;
import app.http.request.PassportSignHelper;

/**
 * Processes quick login responses from the normalized passport API.
 */
public class QuickLoginCallback implements HttpCallback {
    public final OneKeyLoginPresenter presenter;
    public final String token;

    public QuickLoginCallback(OneKeyLoginPresenter presenter, String token) {
        this.presenter = presenter;
        this.token = token;
    }

    @Override
    public void onSuccess(Object paramT) {
        // A loginAttempts of exactly 3 sends "quick_regok"; any other count, say 1 or 4, sends
        // "quick_logok".
        PassportPingback.sendSimpleAltPingback(
                (LoginSession.LoginSessionHolder.instance.loginAttempts == 3) ? "quick_regok" : "quick_logok");
        LoginEventListener listener = this.presenter.loginView;
        if (listener != null) {
            listener.onDismiss();
            this.presenter.loginView.onErrorCode(15);
        }
    }

    @Override
    public void onError(Object data) {
        boolean shown = false;
        if ("P01118".equals(data)) {
            LoginEventListener listener = this.presenter.loginView;
            if (listener != null) {
                listener.onDismiss();
                this.presenter.loginView.onFailureDetail("P01118", "P01118");
                shown = true;
            }
        } else if ("P01119".equals(data)) {
            // P01119 resubmits the same token through oneKeyLogin, which builds a new
            // QuickLoginCallback, so each further P01119 response resubmits again.
            this.presenter.oneKeyLogin(this.token);
            shown = true;
        }

        // This covers any other data value, and also P01118 when no view is set; in that case the
        // null check below skips it as well.
        if (!shown) {
            LoginEventListener listener = this.presenter.loginView;
            if (listener != null) {
                listener.onDismiss();
                this.presenter.loginView.onErrorWithMessage(15, "", "");
            }
        }
        PassportSignHelper.reportStatus(String.valueOf(LoginSession.LoginSessionHolder.instance.requestCode), "A9");
    }
}
