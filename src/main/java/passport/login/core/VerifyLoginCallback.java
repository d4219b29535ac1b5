/*
 * Unwraps the verify-login response for the caller's HttpCallback: on A00000 with a data object it
 * passes the authcookie string to onSuccess, otherwise onError gets the msg string, and a network
 * error gives onError(null).
 */
package passport.login.core;

import app.http.request.HttpCallback;
import org.json.JSONObject;

public class VerifyLoginCallback implements HttpCallback {

    public final HttpCallback callback;

    /**
     * Constructor.
     *
     * @param manager  login manager
     * @param callback result listener
     */
    public VerifyLoginCallback(LoginManager manager, HttpCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object data) {
        JSONObject json = (JSONObject) data;
        String code = json.optString("code");
        if ("A00000".equals(code)) {
            JSONObject data2 = json.optJSONObject("data");
            // An A00000 response without data calls neither method, so the caller hears nothing.
            if (data2 != null) {
                // optString returns an empty string when authcookie is absent, never null.
                String autoLogin = data2.optString("authcookie");
                if (callback != null) {
                    callback.onSuccess(autoLogin);
                }
            }
        } else {
            if (callback != null) {
                String message = json.optString("msg");
                callback.onError(message);
            }
        }
    }

    @Override
    public void onError(Object error) {
        if (callback != null) {
            callback.onError(null);
        }
    }

}
