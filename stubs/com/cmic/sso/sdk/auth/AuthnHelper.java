/*
 * Plain stand-in for the China Mobile one-tap sign-in SDK (a carrier sign-in service, not rebuilt).
 * There is no carrier here: the SIM's number is the system property carrier.stub.phone (default
 * 13800138000). getPhoneInfo answers the masked number (securityphone), loginAuth a token that names
 * that number; the sign-in stand-in server takes any token. Answers come on the main thread.
 */
package com.cmic.sso.sdk.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthnHelper {
    private static AuthnHelper instance;

    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) instance = new AuthnHelper();
        return instance;
    }

    /** The number of this device's SIM. */
    public static String phone() {
        return System.getProperty("carrier.stub.phone", "13800138000");
    }

    /** 13800138000 -> 138****8000 */
    public static String mask(String phone) {
        return phone.length() < 7 ? phone : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public void getPhoneInfo(String appId, String appKey, TokenListener listener) {
        answer(listener, "securityphone", mask(phone()));
    }

    public void loginAuth(String appId, String appKey, TokenListener listener) {
        answer(listener, "token", "cmcc-" + phone());
    }

    private static void answer(final TokenListener listener, String key, String value) {
        final JSONObject result = new JSONObject();
        try {
            result.put("resultCode", "103000").put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onGetTokenComplete(result));
    }
}
