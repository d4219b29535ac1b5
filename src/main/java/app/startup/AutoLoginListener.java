/*
 * A one-shot login observer: on success or error it unregisters itself and reports a login state
 * change. On logout it only unregisters.
 */
package app.startup;

import app.pelvibex.LoginManager;
import app.device.util2.AppLog;

public final class AutoLoginListener implements LoginManager.LoginObserver {
    @Override
    public void onLoginSuccess() {
        AppLog.debug(AutoLoginListener.class, "fg.qy: autoLogin base data ready, send base data ready broadcast by login");
        // Removal comes first, so this listener is not notified again by the state change reported
        // below.
        LoginManager.INSTANCE.removeObserver(this);

        LoginManager.INSTANCE.onLoginStateChanged(true);
    }

    @Override
    public void onError() {
        AppLog.debug(AutoLoginListener.class, "fg.qy: autoLogin failed");
        LoginManager.INSTANCE.removeObserver(this);

        // Failure also passes true here, the same as success.
        LoginManager.INSTANCE.onLoginStateChanged(true);
    }

    @Override
    public void onLogout() {
        AppLog.debug(AutoLoginListener.class, "fg.qy: autoLogin onLogout");
        LoginManager.INSTANCE.removeObserver(this);
    }
}
