/*
 * Runnable that runs only the cookie check from AuthHelper.
 */
package app.passport.helper;

public final class CookieCheckTask implements Runnable {
    @Override
    public void run() {
        AuthHelper.checkCookie();
    }
}
