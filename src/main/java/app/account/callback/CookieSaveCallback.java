/*
 * Handles a cookie save response without reporting to anyone: when the code is A00000 and data is
 * a non-empty string, that string becomes the login session. Other codes and transport errors
 * change nothing.
 */
package app.account.callback;

import app.http.request.HttpCallback;
import org.json.JSONObject;
import passport.helper.PassportUtils;
import passport.login.core.LoginManager;

/**
 * Callback for cookie save operation.
 */
public class CookieSaveCallback implements HttpCallback {
    public CookieSaveCallback(PassportManager manager) {
    }

    @Override
    public void onSuccess(Object result) {
        JSONObject jsonObject = (JSONObject) result;
        String code = jsonObject.optString("code");
        if ("A00000".equals(code)) {
            String data = jsonObject.optString("data");
            if (!PassportUtils.isEmptyOrNull(data)) {
                LoginManager.getInstance().setSession(data);
            }
        }
    }

    @Override
    public void onError(Object error) {
    }
}
