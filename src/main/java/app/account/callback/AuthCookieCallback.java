/*
 * Handles an auth-cookie response: on code A00000 it stores the data object's authcookie as the
 * login session and reports success, otherwise it passes the response code and msg to the listener
 * as a failure. A transport error becomes a cancel.
 */
package app.account.callback;

import app.http.request.HttpCallback;
import org.json.JSONObject;
import passport.login.core.LoginManager;

/**
 * Callback for auth cookie request.
 */
public class AuthCookieCallback implements HttpCallback {
    public final ActionListener callback;

    public AuthCookieCallback(PassportManager manager, ActionListener callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        JSONObject jsonObject = (JSONObject) result;
        String code = jsonObject.optString("code");
        if ("A00000".equals(code)) {
            JSONObject data = jsonObject.optJSONObject("data");
            // A success without a data object still reports success; only the session update is
            // skipped.
            if (data != null) {
                String cookie = data.optString("authcookie");

                LoginManager.getInstance().setSession(cookie);
            }
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            if (callback != null) {
                callback.onFailure(jsonObject.optString("code"), jsonObject.optString("msg"));
            }
        }
    }

    @Override
    public void onError(Object error) {
        if (callback != null) {
            callback.onCancel();
        }
    }
}
