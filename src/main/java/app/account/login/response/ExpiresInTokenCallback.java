/*
 * Stores the access token, refresh token, expiry and save time from a successful passport token
 * response in shared preferences, then hands the access token to the listener. TokenSaveCallback
 * writes the same keys but reads the expiry from a differently named field.
 */
package app.account.login.response;

import org.json.JSONObject;

import app.account.callback.TypedActionListener;
import app.device.util2.SessionHelper;
import app.http.request.HttpCallback;

/**
 * Saves passport token responses that report "expiresIn" into shared preferences.
 */
public final class ExpiresInTokenCallback implements HttpCallback {
    public final TypedActionListener callback;

    public ExpiresInTokenCallback(TypedActionListener callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object paramT) {
        JSONObject body = (JSONObject) paramT;
        String code = body.optString("code");
        String msg = body.optString("msg");
        if ("A00000".equals(code)) {
            JSONObject data = body.optJSONObject("data");
            if (data != null) {
                String accessToken = data.optString("access_token");
                // The expiry is read from "expiresIn"; if the field is missing the result is 0,
                // and that 0 is still stored.
                long expiresIn = data.optLong("expiresIn");
                String refreshToken = data.optString("refresh_token");
                SessionHelper.saveLongPref("passport_expires_in", expiresIn, "com.iqiyi.passportsdk.SharedPreferences");
                SessionHelper.putStringPref("passport_refresh_token", refreshToken, "com.iqiyi.passportsdk.SharedPreferences");
                SessionHelper.putStringPref("passport_access_token", accessToken, "com.iqiyi.passportsdk.SharedPreferences");
                // The save time is System.currentTimeMillis at this write, in milliseconds, and is
                // kept beside the expiry value.
                SessionHelper.saveLongPref("passport_save_time", System.currentTimeMillis(), "com.iqiyi.passportsdk.SharedPreferences");
                // Preferences are written even when no listener is set. With a listener, success
                // returns early; a null listener falls through to the failure branch, which then
                // does nothing.
                if (callback != null) {
                    callback.onSuccess(accessToken);
                    return;
                }
            }
        }
        // Reached for a non-A00000 code or a missing data object; when data is missing the code is
        // A00000, so the listener sees that code with the server msg.
        if (callback != null) {
            callback.onFailure(code, msg);
        }
    }

    @Override
    public void onError(Object o) {
        if (callback != null) {
            callback.onError();
        }
    }
}
