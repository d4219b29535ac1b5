/*
 * Handles a password reset response with three outcomes. A00000 stores data.authcookie as the
 * login session when data is present and reports success; P00915 asks for another step through
 * onRetry; any other code reports failure with code and msg, and transport errors cancel.
 */
package app.account.callback;

import app.http.request.HttpCallback;
import org.json.JSONObject;
import passport.login.core.LoginManager;
import passport.login.core.LoginSession;

/**
 * Callback for password reset.
 */
public class PasswordResetCallback implements HttpCallback {
    public final PassportManager manager;
    public final ExtendedActionListener callback;

    public PasswordResetCallback(PassportManager manager, ExtendedActionListener callback) {
        this.manager = manager;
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
            }
            if (callback != null) {
                callback.onSuccess();
            }
        } else if ("P00915".equals(jsonObject.opt("code"))) {
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                String token = data.optString("token");
                // The data.token value is kept in the manager's authType field for the follow-up
                // request.
                manager.authType = token;
            }
            if (null != callback) {
                // The access token is set and onRetry called only when a listener exists, so with
                // a null listener only the manager field changes.
                LoginSession.LoginSessionHolder.instance.setAccessToken("/pages/secure/password/new_save_pwd.action");
                callback.onRetry();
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
