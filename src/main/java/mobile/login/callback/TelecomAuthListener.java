package mobile.login.callback;

import cn.com.chinatelecom.account.api.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

/**
 * ResultListener implementation whose constructor takes a Callback.
 */
public final class TelecomAuthListener implements ResultListener {
    private final Callback<JSONObject> callback;

    public TelecomAuthListener(Callback callback) {
        super();
        this.callback = callback;
    }

    /** The SDK answers a JSON string; the callback gets it parsed, or null when it is missing or not JSON. */
    @Override
    public void onResult(String result) {
        JSONObject json = null;
        try {
            json = result == null ? null : new JSONObject(result);
        } catch (JSONException e) {
            json = null;
        }
        if (callback != null) {
            callback.onSuccess(json);
        }
    }
}
