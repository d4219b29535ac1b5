/*
 * Applies a refreshed login token. On code "A00000" with a non-empty data string, that string goes
 * to the singleton manager's updateLoginCookie. Other codes and errors are ignored.
 */
package passport.login;

import app.http.request.HttpCallback;
import passport.helper.PassportUtils;

import org.json.JSONObject;

public class TokenSaveCallback implements HttpCallback {
    public TokenSaveCallback(PassportLoginManager mgr) {

    }

    @Override
    public void onSuccess(Object object) {
        JSONObject response = (JSONObject) object;
        String code = response.optString("code");
        if ("A00000".equals(code)) {
            String data = response.optString("data");
            if (!PassportUtils.isEmptyOrNull(data)) {
                // Uses getInstance, because the constructor's manager argument is not stored.
                PassportLoginManager.getInstance().updateLoginCookie(data);
            }
        }
    }

    @Override
    public void onError(Object object) {
    }

}
