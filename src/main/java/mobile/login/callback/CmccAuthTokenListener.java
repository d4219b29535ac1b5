package mobile.login.callback;

import com.cmic.sso.sdk.auth.TokenListener;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

/**
 * TokenListener implementation built from a start time and a Callback.
 */
public final class CmccAuthTokenListener implements TokenListener {
    private final Callback<JSONObject> callback;

    public CmccAuthTokenListener(long startTime, Callback callback) {
        this.callback = callback;
    }

    /** Hands the SDK's answer (null when it had none) to the callback as it came. */
    @Override
    public void onGetTokenComplete(JSONObject result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }
}
