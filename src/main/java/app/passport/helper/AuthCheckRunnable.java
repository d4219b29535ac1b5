/*
 * Delayed step posted by ActivityTracker. It queues the switch check in the background, then
 * clears AuthHelper.checkEnabled so later foreground returns run CheckAllTask instead.
 */
package app.passport.helper;

import app.device.util2.SessionHelper;
import app.sync.PassportCoreImpl;

public class AuthCheckRunnable implements Runnable {

    public AuthCheckRunnable(ActivityTracker tacker) {

    }

    @Override
    public void run() {
        PassportCoreImpl userStore = (PassportCoreImpl) SessionHelper.getUserStore();
        userStore.runInBackground(new IosSwitchTask());
        AuthHelper.checkEnabled = false;
    }
}
