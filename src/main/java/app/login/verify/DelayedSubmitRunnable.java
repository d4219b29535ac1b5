/*
 * Runnable that calls VerifyHelper.sendAuthCode with the stored token first and empty strings in
 * the second and third places, the opposite placement to DelayedForwardRunnable.
 */
package app.login.verify;

public class DelayedSubmitRunnable implements Runnable {
    public final VerifyHelper host;
    public final ResultCallback listener;
    public final String token;

    @Override
    public void run() {
        host.sendAuthCode(token, "", "", listener);
    }

    public DelayedSubmitRunnable(VerifyHelper verifyDeviceHelper, String str, ResultCallback resultCallback) {
        this.host = verifyDeviceHelper;
        this.token = str;
        this.listener = resultCallback;
    }
}
