/*
 * Reports a boolean to the wrapped callback: true for A00000 and false for P00704; in the P00704
 * case the token from data is first stored in the static ToggleItem.TITLE.
 */
package app.account.login.response;

import org.json.JSONObject;

import app.http.request.HttpCallback;
import config.ToggleItem;

/**
 * Stores the token returned with code P00704 and reports whether the call succeeded directly.
 */
public final class PTokenCallback implements HttpCallback {
    public final HttpCallback callback;

    public PTokenCallback(HttpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object paramT) {
        JSONObject body = (JSONObject) paramT;
        String code = body.optString("code");
        String msg = body.optString("msg");
        if ("A00000".equals(code)) {
            if (callback != null) {
                callback.onSuccess(true);
            }
            return;
        }
        if ("P00704".equals(code)) {
            JSONObject data = body.optJSONObject("data");
            if (data != null) {
                // The token is stored in a shared static field, so a later P00704 response
                // overwrites it; without a data object the field keeps its old value.
                ToggleItem.TITLE = data.optString("token");
            }
            if (callback != null) {
                // false still goes to onSuccess, so callers tell a direct success from the token
                // case by the flag, not by which method is called.
                callback.onSuccess(false);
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
