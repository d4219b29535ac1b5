/*
 * Runnable that first silently disables finger login and then runs the finger login check, in that
 * order.
 */
package app.login.finger;

import thirdparty.finger.FingerLoginHelper;

public final class PreloadRunnable implements Runnable {
    @Override
    public void run() {
        FingerLoginHelper.disableFingerLoginSilently();
        FingerLoginHelper.checkFingerLogin();
    }
}
