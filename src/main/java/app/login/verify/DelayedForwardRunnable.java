/*
 * Runnable that later calls VerifyHelper.sendAuthCode with an empty first argument, the stored
 * token second, the stored code third and the stored listener; all values are fixed at
 * construction.
 */
package app.login.verify;

public class DelayedForwardRunnable implements Runnable {
    public final String code;
    public final VerifyHelper host;
    public final ResultCallback listener;
    public final String token;

    @Override
    public void run() {
        host.sendAuthCode("", token, code, listener);
    }

    public DelayedForwardRunnable(VerifyHelper verifyDeviceHelper, String str, String str2, ResultCallback resultCallback) {
        this.host = verifyDeviceHelper;
        this.token = str;
        this.code = str2;
        this.listener = resultCallback;
    }
}
