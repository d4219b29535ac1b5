/*
 * Delivers a simType 1 token to the caller once posted on mainHandler. The callback is read from
 * CmccTokenCallback at run time, and if it is null the token is dropped.
 */
package mobile.login.callback;

import org.velreren.video.module.icommunication.Callback;

public class TokenDeliverRunnable implements Runnable {
    public final CmccTokenCallback tokenCallback;
    public final String token;

    public TokenDeliverRunnable(CmccTokenCallback tokenCallback, String token) {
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
