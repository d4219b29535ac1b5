/*
 * Tracks whether a logout request carrying a cookie got a reply. On success the LOGIN_OUT_INFO
 * entry is removed from the passport preference file. On error the cookie string is stored under
 * that key instead.
 */
package passport.login;

import android.content.Context;
import android.text.TextUtils;

import app.device.util2.SessionHelper;
import app.http.request.HttpCallback;
import lib.base.storage.PreferenceHelper;

import org.json.JSONObject;

public class LogoutCookieCallback implements HttpCallback {
    public final String cookie;

    public LogoutCookieCallback(PassportLoginManager mgr, String cookie) {
        this.cookie = cookie;
    }

    @Override
    public void onSuccess(Object object) {
        JSONObject response = (JSONObject) object;
        Context context = SessionHelper.getContext();
        // With a null context nothing is removed.
        if (context != null && !TextUtils.isEmpty("LOGIN_OUT_INFO") && !TextUtils.isEmpty("com.iqiyi.passportsdk.SharedPreferences")) {
            PreferenceHelper store = PreferenceHelper.getInstance(context, "com.iqiyi.passportsdk.SharedPreferences");
            if (store != null) {
                store.remove("LOGIN_OUT_INFO", false);
            }
        } else if (context != null && !TextUtils.isEmpty("LOGIN_OUT_INFO")) {
            PreferenceHelper store = PreferenceHelper.getInstance(context, "default_sharePreference");
            if (store != null) {
                store.remove("LOGIN_OUT_INFO", false);
            }
        }
    }

    @Override
    public void onError(Object object) {
        // Writes the cookie given at construction under LOGIN_OUT_INFO in the passport preference
        // file.
        SessionHelper.putStringPref("LOGIN_OUT_INFO", cookie, "com.iqiyi.passportsdk.SharedPreferences");
    }
}
