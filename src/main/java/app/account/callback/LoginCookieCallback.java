/*
 * Handles a login-cookie response: on A00000 with a data object it stores data.authcookie as the
 * login session and reports success; transport errors become a cancel.
 */
package app.account.callback;

import app.http.request.HttpCallback;
import org.json.JSONObject;
import passport.login.core.LoginManager;

/**
 * Callback for login cookie request.
 */
public class LoginCookieCallback implements HttpCallback {
    public final ActionListener callback;

    public LoginCookieCallback(PassportManager manager, ActionListener callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        JSONObject jsonObject = (JSONObject) result;
        String code = jsonObject.optString("code");
        if ("A00000".equals(code)) {
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                String cookie = data.optString("authcookie");

                LoginManager.getInstance().setSession(cookie);
                if (callback != null) {
                    callback.onSuccess();
                }
                // Returning here leaves the failure report below for every other case, so unlike
                // the auth-cookie handler an A00000 response without data is reported as a failure
                // with code A00000.
                return;
            }
        }

        if (callback != null) {
            callback.onFailure(jsonObject.optString("code"), jsonObject.optString("msg"));
        }
    }

    @Override
    public void onError(Object error) {
        if (callback != null) {
            callback.onCancel();
        }
    }
}
