/*
 * Handles the server reply to a phone-binding request. On code A00000 it reads an optional
 * authcookie from data, then either updates the signed-in user's stored record or, with no
 * session, passes the cookie and the listener to SessionHelper.loadWithCallback. Any other code
 * reaches callback.onFailure with the reply's code and msg, and a transport error becomes
 * callback.onCancel.
 */
package app.account.callback;

import org.json.JSONObject;

import passport.helper.PassportUtils;
import app.http.request.HttpCallback;
import app.device.model.UserInfo2;
import app.device.util2.SessionHelper;

public class BindPhoneCookieCallback implements HttpCallback {

    public final ActionListener callback;
    public final String token;

    public BindPhoneCookieCallback(PassportManager loginManager, String token, ActionListener callback) {
        this.token = token;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object response) {
        JSONObject json = (JSONObject) response;
        if ("A00000".equals(json.optString("code"))) {
            JSONObject dataJson = json.optJSONObject("data");
            String authCookie = null;
            if (dataJson != null) {
                authCookie = dataJson.optString("authcookie");
            }
            if (SessionHelper.isLoggedIn()) {
                // A copy is edited and then written back through saveUserInfo. The cookie is
                // replaced only when the reply carried a non-empty one, so an empty or missing
                // authcookie keeps the stored cookieQencry.
                UserInfo2 userInfo = SessionHelper.getUserInfoCopy();
                userInfo.loginResponse.phone = token;
                userInfo.loginResponse.company = "3";
                if (!PassportUtils.isEmptyOrNull(authCookie)) {
                    userInfo.loginResponse.cookieQencry = authCookie;
                }
                SessionHelper.saveUserInfo(userInfo, false);
                if (this.callback != null) {
                    this.callback.onSuccess();
                }
            } else {
                SessionHelper.loadWithCallback(authCookie, this.callback);
            }
        } else if (this.callback != null) {
            this.callback.onFailure(json.optString("code"), json.optString("msg"));
        }
    }

    @Override
    public void onError(Object error) {
        if (callback != null) {
            callback.onCancel();
        }
    }
}
