package passport.module;

import org.json.JSONObject;

import app.http.request.HttpCallback;

/**
 * Result of one QR login poll (PassportUtils.checkQrLoginToken). A00000 passes the authcookie of
 * the account that confirmed the code; any other code (P01006: scanned, not yet confirmed) is
 * passed as the error so the poller can tell the states apart. A transport failure passes the
 * original error.
 */
public final class AuthCookieCallback implements HttpCallback {
    public final HttpCallback callback;

    public AuthCookieCallback(HttpCallback callback) {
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
            callback.onSuccess(data.optString("authcookie"));
        } else {
            callback.onError(code);
        }
    }

    @Override
    public void onError(Object error) {
        if (callback != null) {
            callback.onError(error);
        }
    }
}
