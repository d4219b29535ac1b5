package app.login.helper;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

/**
 * A Runnable that passes the stored JSONObject to the callback's onSuccess when run, so the
 * delivery can be posted to another thread.
 */
public class SuccessRunnable implements Runnable {
    public SuccessRunnable(LoginTypeOuterHelper helper, final Callback callback, final JSONObject json) {
        this.callback = callback;
        this.json = json;
    }

    public final Callback callback;
    public final JSONObject json;

    @Override
    public void run() {
        callback.onSuccess(json);
    }

}
