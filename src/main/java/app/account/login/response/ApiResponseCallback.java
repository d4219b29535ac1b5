/*
 * Unwraps a passport response for a plain HttpCallback: A00000 sends the data object to onSuccess,
 * any other code sends msg to onError, and transport errors send null.
 */
package app.account.login.response;

import org.json.JSONObject;

import app.http.request.HttpCallback;

/**
 * Converts passport API responses into simple payload callbacks.
 */
public final class ApiResponseCallback implements HttpCallback {
    public final HttpCallback callback;

    public ApiResponseCallback(HttpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object paramT) {
        JSONObject body = (JSONObject) paramT;
        String code = body.optString("code");
        String msg = body.optString("msg");
        if ("A00000".equals(code)) {
            if (callback != null) {
                // Unlike ApiDataCallback, success does not require data; a missing data object is
                // passed on as null.
                callback.onSuccess(body.optJSONObject("data"));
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
