/*
 * Processes the reply to direct_bind_phone.action, first tracing its code and msg in TraceBuffer.
 * On code A00000 a signed-in user's record gets the token as its phone and the optional
 * authcookie, then is saved. Without a session, the cookie and phone number go to
 * SessionHelper.sendRequest with the listener. Other codes call onFailure and send a failed-login
 * pingback. A transport error cancels the listener and reports the error in a result pingback.
 */
package app.account.callback;

import org.json.JSONObject;

import passport.helper.PassportUtils;
import passport.helper.TraceBuffer;
import passport.pingback.PassportPingback;
import app.http.request.HttpCallback;
import app.device.model.UserInfo2;
import app.passport.helper.PassportUtilsKt;
import app.device.util2.SessionHelper;

public class DirectBindPhoneCallback implements HttpCallback {

    public final ActionListener callback;
    public final String token;
    public final String phoneNumber;
    public DirectBindPhoneCallback(PassportManager loginManager, String token, ActionListener callback, String phoneNumber) {
        //--绑定手机号--
        this.token = token;
        this.callback = callback;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onSuccess(Object response) {
        JSONObject json = (JSONObject) response;
        String code = PassportUtilsKt.optStringOrEmpty(json, "code");
        String msg = PassportUtilsKt.optStringOrEmpty(json, "msg");
        TraceBuffer.instance.addEntry(code, msg, "direct_bind_phone.action");
        if ("A00000".equals(code)) {
            JSONObject dataJson = json.optJSONObject("data");
            String authCookie = null;
            if (dataJson != null) {
                authCookie = dataJson.optString("authcookie");
            }

            if (SessionHelper.isLoggedIn()) {
                UserInfo2 userInfo = SessionHelper.getUserInfoCopy();
                // The phone field receives token, not phoneNumber; phoneNumber is used only in the
                // signed-out branch.
                userInfo.loginResponse.phone = token;
                userInfo.loginResponse.company = "3";
                // An empty or missing authcookie leaves the stored cookieQencry unchanged.
                if (!PassportUtils.isEmptyOrNull(authCookie)) {
                    userInfo.loginResponse.cookieQencry = authCookie;
                }
                SessionHelper.saveUserInfo(userInfo, false);
                if (this.callback != null) {
                    this.callback.onSuccess();
                }
            } else {
                SessionHelper.sendRequest(authCookie, true, phoneNumber, this.callback);
            }
        } else {
            if (this.callback != null) {
                this.callback.onFailure(code, msg);
            }
            // This pingback is sent after the listener is told, and it is sent even when there is
            // no listener.
            PassportPingback.sendLoginFailed("");
        }
    }

    @Override
    public void onError(Object error) {
        if (callback != null) {
            callback.onCancel();
        }
        PassportPingback.sendLoginResultPingback("", error, "direct_bind_phone.action");
    }
}
