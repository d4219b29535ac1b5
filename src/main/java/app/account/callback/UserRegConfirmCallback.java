/*
 * Handles a registration confirm response and traces its code and msg under
 * user_reg_confirm.action. A00000 puts data.authcookie into the login session holder's nickName
 * field and reports success; other codes are first handed to the manager's bind-result handler
 * with the account and full response, then reported as failure.
 */
package app.account.callback;

import app.http.request.HttpCallback;
import org.json.JSONObject;
import passport.helper.TraceBuffer;
import passport.login.core.LoginSession;
import passport.pingback.PassportPingback;

/**
 * Callback for user registration confirm.
 */

public class UserRegConfirmCallback implements HttpCallback {
    public final PassportManager manager;
    public final ActionListener callback;
    public final String account;

    public UserRegConfirmCallback(PassportManager manager, ActionListener callback, String account) {
        this.manager = manager;
        this.callback = callback;
        this.account = account;
    }


    @Override
    public void onSuccess(Object result) {
        JSONObject jsonObject = (JSONObject) result;
        String code = jsonObject.optString("code");
        String msg = jsonObject.optString("msg");
        TraceBuffer.instance.addEntry(code, msg, "user_reg_confirm.action");
        if ("A00000".equals(code)) {
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                String token = data.optString("authcookie");
                // The auth cookie is kept in the field named nickName, so code reading the cookie
                // back must read that field.
                LoginSession.LoginSessionHolder.instance.nickName = token;
            }
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            manager.handleBindResult(account, "user_reg_confirm.action", code, msg, jsonObject);
            if (callback != null) {
                this.callback.onFailure(code, msg);
            }
        }
    }

    @Override
    public void onError(Object error) {
        if (callback != null) {
            callback.onCancel();
        }
        // After the listener is cancelled, a login result pingback is sent under the same action
        // name.
        PassportPingback.sendLoginResultPingback("", error, "user_reg_confirm.action");
    }
}
