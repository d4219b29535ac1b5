/*
 * Has the same contract as ApiResponseCallback, but reads code, msg and data through
 * PassportUtilsKt helpers instead of the JSONObject opt methods.
 */
package app.account.login.response;

import org.json.JSONObject;

import app.http.request.HttpCallback;
import app.passport.helper.PassportUtilsKt;

/**
 * Passes the data object of successful API responses to the wrapped callback.
 */
public final class MapDataCallback implements HttpCallback {
    public final HttpCallback callback;

    public MapDataCallback(HttpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object paramT) {
        JSONObject body = (JSONObject) paramT;
        // code is read through optStringOrEmpty; any value other than A00000 goes to onError with
        // msg.
        String code = PassportUtilsKt.optStringOrEmpty(body, "code");
        String msg = PassportUtilsKt.optStringOrEmpty(body, "msg");
        if ("A00000".equals(code)) {
            if (callback != null) {
                callback.onSuccess(PassportUtilsKt.optJSONObjectSafe(body, "data"));
            }
            return;
        }
        if (callback != null) {
            callback.onError(msg);
        }
    }

    @Override
    public void onError(Object o) {
        if (callback != null) {
            callback.onError(null);
        }
    }
}
