/*
 * Delivers a simType 3 token to the caller once posted on mainHandler. The callback is read from
 * ResponseTokenCallback at run time, and if it is null the token is dropped.
 */
package mobile.login.callback;

import org.velreren.video.module.icommunication.Callback;

public class ResponseTokenDeliverRunnable implements Runnable {
    public final ResponseTokenCallback tokenCallback;
    public final String token;

    public ResponseTokenDeliverRunnable(ResponseTokenCallback tokenCallback, String token) {
        this.tokenCallback = tokenCallback;
        this.token = token;
    }

    @Override
    public void run() {
        Callback callback = tokenCallback.callback;
        if (callback != null) {
            callback.onSuccess(token);
        }
    }
}
