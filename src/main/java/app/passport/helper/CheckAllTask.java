/*
 * Runnable that runs the cookie check, then the switch-file check.
 */
package app.passport.helper;

public final class CheckAllTask implements Runnable {
    @Override
    public void run() {
        AuthHelper.checkCookie();
        AuthHelper.checkIosSwitch();
    }
}
