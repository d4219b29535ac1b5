/*
 * Handles the reply to sending a cellphone verification code. The code and message are traced and
 * copied into the LoginInfo, and a verify pingback is sent. The code then picks the listener call:
 * "A00000" gives onSuccess, "P00174" onRetry, and every other code onFailure. For "P00223", the
 * nested data.data object is first read into a CheckEnvResult that is stored on the shared
 * LoginSession.
 */
package passport.login;

import app.account.callback.FullActionListener;
import app.http.request.HttpCallback;
import app.passport.helper.PassportUtilsKt;
import config.CheckEnvResult;
import passport.helper.LoginInfo;
import passport.helper.TraceBuffer;
import passport.pingback.PassportPingback;

import org.json.JSONObject;

public class SendCodeCallback implements HttpCallback {
    public final LoginInfo loginInfo;
    public final FullActionListener callback;

    public SendCodeCallback(PassportLoginManager mgr, LoginInfo info, FullActionListener callback) {
        loginInfo = info;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object object) {
        JSONObject response = (JSONObject) object;
        String uid = PassportUtilsKt.optStringOrEmpty(response, "code");
        String msg = PassportUtilsKt.optStringOrEmpty(response, "msg");
        TraceBuffer.instance.addEntry(uid, msg, "secure_send_cellphone_authcode");
        // LoginInfo is updated for every parsed reply, before the listener runs, so it holds the
        // last code even on failure.
        loginInfo.setUid(uid);
        loginInfo.setSecret(msg);
        // This pingback is sent whatever the code is.
        PassportPingback.sendVerifySuccess("");
        switch (uid) {
            case "A00000":
                if (callback != null) {
                    callback.onSuccess();
                }
                break;
            // P00174 is reported through onRetry, separate from success and failure.
            case "P00174":
                if (callback != null) {
                    callback.onRetry();
                }
                break;
            case "P00223": {
                // keep the verification level, token and auth type of the response
                JSONObject data = PassportUtilsKt.optJSONObjectSafe(response, "data");
                // Reads response.data.data. For example,
                // {"data":{"data":{"level":2,"token":"t","auth_type":1}}} yields level 2, token
                // "t" and authType 1.
                data = PassportUtilsKt.optJSONObjectSafe(data, "data");
                // When the nested object is null, authInfo keeps its earlier value, but failure is
                // still reported.
                if (data != null) {
                    CheckEnvResult result = new CheckEnvResult();
                    result.level = data.optInt("level");
                    result.token = data.optString("token");
                    result.authType = data.optInt("auth_type");
                    LoginSession.InstanceHolder.instance.authInfo = result;
                }
                if (callback != null) {
                    callback.onFailure(uid, response.optString("msg"));
                }
                break;
            }
            default:
                if (callback != null) {
                    callback.onFailure(uid, response.optString("msg"));
                }
                break;
        }
    }

    @Override
    public void onError(Object object) {
        // Two pingbacks are sent before the listener sees the raw error object.
        PassportPingback.sendResultPingback("", object);
        PassportPingback.sendLoginResultPingback("", object, "secure_send_cellphone_authcode");
        if (callback != null) {
            callback.onError(object);
        }
    }
}
