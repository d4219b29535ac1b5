/*
 * Account-switching facade that forwards to the core passport LoginManager singleton. Its listener
 * is wrapped in a SoftReference, so results reach the AccountInfoListener only while it is still
 * softly reachable; once it has been cleared they are dropped.
 */
package app.account.query;

import app.account.callback.ActionListener;
import app.device.util2.SessionHelper;

import java.lang.ref.SoftReference;

public class LoginManager implements SessionHandler {

    public SoftCallback listener;

    /**
     * With this constructor the listener stays null and is passed as null to login and refresh.
     */
    public LoginManager() {
    }

    public LoginManager(AccountInfoListener listener) {
        this.listener = new SoftCallback(listener, null);
    }

    /**
     * This only disables tips on the core manager; no session is cleared here.
     */
    public void logout() {
        passport.login.core.LoginManager.getInstance().disableTips();
    }

    public void login(String token) {
        passport.login.core.LoginManager.getInstance().switchAccount(token, listener);
    }

    public void showDialog(String source, ActionListener listener) {
        // The session is logged out before the load starts.
        SessionHelper.logout();
        SessionHelper.loadWithCallback(source, listener);
    }

    public void refresh() {
        passport.login.core.LoginManager.getInstance().checkMultiAccount(listener);
    }

    public static class SoftCallback implements Observer {

        public SoftReference<AccountInfoListener> listenerRef;

        public SoftCallback(AccountInfoListener listener, Placeholder placeholder) {
            this.listenerRef = new SoftReference<>(listener);
        }

        public void notifyResult(AccountInfo info) {
            if (listenerRef.get() != null) {
                listenerRef.get().onResult(info);
            }
        }

        public void notifyError(String code, String msg, String reason) {
            if (listenerRef.get() != null) {
                listenerRef.get().onError(code, msg, reason);
            }
        }
    }
}
