/*
 * Handles a bind-phone response: on code A00000 it writes the constructor's token into the country
 * code of a copy of the stored user info's login response, saves that copy, then reports success.
 * Other codes go to the listener as failures and transport errors as a cancel.
 */
package app.account.callback;

import app.device.model.UserInfo2;
import app.device.util2.SessionHelper;
import app.http.request.HttpCallback;
import org.json.JSONObject;

/**
 * Callback for binding a phone number.
 */
public class BindPhoneCallback implements HttpCallback {
    public final String token;
    public final ActionListener callback;

    public BindPhoneCallback(PassportManager manager, String token, ActionListener callback) {
        this.token = token;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        JSONObject jsonObject = (JSONObject) result;
        // The code is read with opt rather than optString, so only a string value A00000 matches;
        // a numeric code falls through to failure.
        Object code = jsonObject.opt("code");
        if ("A00000".equals(code)) {
            UserInfo2 userInfo = SessionHelper.getUserInfoCopy();
            userInfo.loginResponse.countryCode = token;
            SessionHelper.saveUserInfo(userInfo, false);
            if (callback != null) {
                callback.onSuccess();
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
