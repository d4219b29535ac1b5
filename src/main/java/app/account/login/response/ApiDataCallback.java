/*
 * Checks a passport response and passes it to a TypedActionListener: success needs code A00000 and
 * a data object, and otherwise onFailure receives code and msg.
 */
package app.account.login.response;

import org.json.JSONObject;

import app.account.callback.TypedActionListener;
import app.http.request.HttpCallback;

/**
 * Converts API wrapper responses into typed callbacks that require a data object.
 */
public final class ApiDataCallback implements HttpCallback {
    public final TypedActionListener callback;

    public ApiDataCallback(TypedActionListener callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object paramT) {
        JSONObject body = (JSONObject) paramT;
        String code = body.optString("code");
        String msg = body.optString("msg");
        JSONObject data = body.optJSONObject("data");
        if ("A00000".equals(code) && data != null) {
            if (callback != null) {
                // The whole body, not just data, is handed on; data was only checked for presence.
                callback.onSuccess(body);
                return;
            }
        }
        if (callback != null) {
            callback.onFailure(code, msg);
        }
    }

    @Override
    public void onError(Object o) {
        if (callback != null) {
            // Network errors become onFailure with two empty strings, so the listener sees no code
            // or message.
            callback.onFailure("", "");
        }
    }
}
