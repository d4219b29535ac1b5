package passport.module;

import org.json.JSONObject;

import app.http.request.HttpCallback;
import passport.helper.LogUtil;

/**
 * Hands the fetched passport message config on as a JSON string ("data" when the answer wraps it,
 * else the answer itself). A null callback (the facade's fetch at release) only logs.
 */
public final class EditInfoCallback implements HttpCallback {
    public final HttpCallback callback;

    public EditInfoCallback(HttpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        JSONObject json = (JSONObject) result;
        JSONObject data = json == null ? null : json.optJSONObject("data");
        String config = data != null ? data.toString() : String.valueOf(json);
        if (callback != null) {
            callback.onSuccess(config);
        } else {
            LogUtil.log("PassportConfig", "msg config: " + config);
        }
    }

    @Override
    public void onError(Object error) {
        if (callback != null) {
            callback.onError(error);
        } else {
            LogUtil.log("PassportConfig", "msg fetch failed: " + error);
        }
    }
}
