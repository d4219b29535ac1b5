/*
 * Worker-thread step of logout. It clears cookies through the manager with no callbacks, then
 * posts FinishLogoutRunnable so the login event fires on the main thread with clearAll.
 */
package passport.login;

import passport.helper.PassportUtils;

/**
 * 清除Cookie信息，需要在单独的线程清
 */
public class LogoutRunnable implements Runnable {
    public final PassportLoginManager manager;
    public final boolean clearAll;

    public LogoutRunnable(PassportLoginManager manager, boolean clearAll) {
        this.manager = manager;
        this.clearAll = clearAll;
    }

    @Override
    public void run() {
        // Both arguments are null, so no callback is notified from here.
        manager.clearCookiesAndNotify(null, null);
        PassportUtils.mainHandler.post(new FinishLogoutRunnable(this));
    }
}
