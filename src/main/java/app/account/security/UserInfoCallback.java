/*
 * Wraps another HttpCallback. A reply with code P00223 has its data.data object copied into a
 * CheckEnvResult (level, token, auth_type), which is stored as the LoginSession instance's
 * authInfo. Every reply and error is then passed on unchanged to the delegate.
 */
package app.account.security;

import app.http.request.HttpCallback;
import app.passport.helper.PassportUtilsKt;
import config.CheckEnvResult;
import org.json.JSONObject;
import passport.login.LoginSession;

/*
* auth info callback
* */
public final class UserInfoCallback implements HttpCallback {

    public final HttpCallback delegate;

    public UserInfoCallback(HttpCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(Object result) {
        JSONObject data = (JSONObject) result;
        String code = data.optString("code");
        if ("P00223".equals(code)) {
            JSONObject userInfo = PassportUtilsKt.optJSONObjectSafe(data, "data");
            // The fields sit two levels deep, under data inside data; the result is used only if
            // it is non-null.
            userInfo = PassportUtilsKt.optJSONObjectSafe(userInfo, "data");
            if (userInfo != null) {
                CheckEnvResult info = new CheckEnvResult();
                info.level = userInfo.optInt("level");
                info.token = userInfo.optString("token");
                info.authType = userInfo.optInt("auth_type");
                LoginSession user = LoginSession.InstanceHolder.instance;
                user.authInfo = info;
            }

        }
        // Runs for every code, after any authInfo update, so the delegate sees the updated
        // session.
        delegate.onSuccess(data);
    }

    @Override
    public void onError(Object result) {
        delegate.onError(result);
    }
}
