/*
 * Applies a server reply to a phone-replace request and reports the outcome to an optional
 * listener. On success, the new phone is stored in the saved user info. The P00913 reply saves the
 * returned token as the manager's areaCode, sets an access-token path on the login session and
 * asks the listener to retry. Any other code goes to onFailure with the code and message, and a
 * transport error goes to onCancel.
 */
package app.account.security;

import app.account.callback.ExtendedActionListener;
import app.account.callback.PassportManager;
import app.device.model.UserInfo2;
import app.device.util2.SessionHelper;
import app.http.request.HttpCallback;
import passport.login.core.LoginSession;
import org.json.JSONObject;

public final class PhoneReplaceCallback implements HttpCallback {

    public final String newPhone;
    /**
     * May be null; each branch checks it before calling, so the reply's other effects still happen
     * without a listener.
     */
    public final ExtendedActionListener callback;

    public PhoneReplaceCallback(String newPhone, ExtendedActionListener callback) {
        this.newPhone = newPhone;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        JSONObject json = (JSONObject) result;
        // On success, the new phone is written into a copy of the user info and saved, also where
        // the bound-phone readers (SessionHelper.getAuthToken) look, as BindPhoneCallback writes it.
        if ("A00000".equals(json.optString("code"))) {
            UserInfo2 userInfo = SessionHelper.getUserInfoCopy();
            userInfo.loginResponse.phone = newPhone;
            userInfo.loginResponse.countryCode = newPhone;
            SessionHelper.saveUserInfo(userInfo, false);
            if (callback != null) {
                callback.onSuccess();
            }
        } else if ("P00913".equals(json.opt("code"))) {
            JSONObject dataJson = json.optJSONObject("data");
            if (dataJson != null) {
                String areaCode = dataJson.optString("token");
                PassportManager manager = PassportManager.getInstance();
                manager.areaCode = areaCode;
            }
            if (callback != null) {
                LoginSession session = LoginSession.LoginSessionHolder.instance;
                session.setAccessToken("/apis/phone/replace_phone.action");
                callback.onRetry();
            }
        } else {
            if (callback != null) {
                callback.onFailure(json.optString("code"), json.optString("msg"));
            }
        }
    }

    @Override
    public void onError(Object result) {
        if (callback != null) {
            callback.onCancel();
        }
    }
}
