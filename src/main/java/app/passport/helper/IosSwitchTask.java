/*
 * Runnable that runs only the switch-file check from AuthHelper.
 */
package app.passport.helper;

public final class IosSwitchTask implements Runnable {
    @Override
    public void run() {
        AuthHelper.checkIosSwitch();
    }
}
