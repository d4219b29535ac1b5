package app.account.login.response;

import org.json.JSONObject;

import app.http.request.HttpCallback;
import config.ToggleItem;

/**
 * Stores the token returned with code P00703 and reports whether the call succeeded directly.
 */
public final class SecondTokenCallback implements HttpCallback {
    public final HttpCallback callback;

    public SecondTokenCallback(HttpCallback callback) {
        this.callback = callback;
    }

    /**
     * Same as PTokenCallback but keyed on "P00703", and the token goes into ToggleItem.HINT.
     * Other codes pass msg to onError.
     */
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
        if ("P00703".equals(code)) {
            JSONObject data = body.optJSONObject("data");
            if (data != null) {
                // A static field shared by every caller. Without data the old value is kept, and a
                // missing token stores "".
                ToggleItem.HINT = data.optString("token");
            }
            if (callback != null) {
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
