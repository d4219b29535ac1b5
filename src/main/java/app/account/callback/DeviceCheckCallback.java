/*
 * Turns a device-check reply into a login. The reply is parsed with UserInfoParser, and on result
 * code A00000 its cookieQencry goes to LoginManager.loginWithToken together with the caller's
 * listener. Other codes reach onFailure with the parsed code and error message. A null parse
 * result gives onFailure(null, null), and a transport error gives onCancel.
 */
package app.account.callback;

import org.json.JSONObject;

import app.http.request.HttpCallback;
import passport.login.core.LoginManager;
import app.device.model.UserInfo2;
import passport.request.parser.UserInfoParser;

public class DeviceCheckCallback implements HttpCallback {
    public final ActionListener callback;

    public DeviceCheckCallback(PassportManager loginManager, ActionListener callback) {
        this.callback = callback;
    }
    @Override
    public void onSuccess(Object response) {
        UserInfo2.LoginResponse loginResponse = new UserInfoParser(1).parse((JSONObject) response);
        if (loginResponse != null) {
            if ("A00000".equals(loginResponse.resultCode)) {
                LoginManager.getInstance().loginWithToken(loginResponse.cookieQencry, false, "", this.callback);
            } else if (this.callback != null) {
                this.callback.onFailure(loginResponse.resultCode, loginResponse.errorMsg);
            }
        } else if (this.callback != null) {
            this.callback.onFailure(null, null);
        }
    }

    @Override
    public void onError(Object error) {
        if (callback != null) {
            callback.onCancel();
        }
    }
}
