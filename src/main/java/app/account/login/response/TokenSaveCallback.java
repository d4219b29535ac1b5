/*
 * Saves a successful passport token response in shared preferences (access token, refresh token,
 * expiry from expires_in, and save time), then passes the access token to the listener. Failures
 * report code and msg, and transport errors call the listener's no-argument onError.
 */
package app.account.login.response;

import org.json.JSONObject;

import app.account.callback.TypedActionListener;
import app.device.util2.SessionHelper;
import app.http.request.HttpCallback;

/**
 * Saves passport token responses into shared preferences.
 */
public final class TokenSaveCallback implements HttpCallback {
    public final TypedActionListener callback;

    public TokenSaveCallback(TypedActionListener callback) {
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
                // Reads "expires_in", unlike ExpiresInTokenCallback, which reads "expiresIn"; a
                // missing key yields 0, and that 0 is still saved.
                long expiresIn = data.optLong("expires_in");
                String refreshToken = data.optString("refresh_token");
                // All four values are written before the listener runs, so its onSuccess can
                // already read them from preferences.
                SessionHelper.saveLongPref("passport_expires_in", expiresIn, "com.iqiyi.passportsdk.SharedPreferences");
                SessionHelper.putStringPref("passport_refresh_token", refreshToken, "com.iqiyi.passportsdk.SharedPreferences");
                SessionHelper.putStringPref("passport_access_token", accessToken, "com.iqiyi.passportsdk.SharedPreferences");
                SessionHelper.saveLongPref("passport_save_time", System.currentTimeMillis(), "com.iqiyi.passportsdk.SharedPreferences");
                if (callback != null) {
                    callback.onSuccess(accessToken);
                    return;
                }
            }
        }
        // A00000 with no data object also lands here, which gives onFailure("A00000", msg).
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
