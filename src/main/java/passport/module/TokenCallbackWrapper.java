package passport.module;

import org.json.JSONObject;

import app.http.request.HttpCallback;

/**
 * Result of the QR code token request (PassportUtils.qrGenLoginToken2). A00000 passes the token
 * the QR image is built from; any other code passes the server msg (a String, shown to the user).
 * A transport failure passes the original error, which is not a String.
 */
public final class TokenCallbackWrapper implements HttpCallback {
    public final HttpCallback callback;

    public TokenCallbackWrapper(HttpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        JSONObject json = (JSONObject) result;
        String code = json.optString("code");
        JSONObject data = json.optJSONObject("data");
        if (callback == null) {
            return;
        }
        if ("A00000".equals(code) && data != null) {
            callback.onSuccess(data.optString("token"));
        } else {
            callback.onError(json.optString("msg"));
        }
    }

    @Override
    public void onError(Object error) {
        if (callback != null) {
            callback.onError(error);
        }
    }
}
