/*
 * Plain stand-in for the China Unicom one-tap sign-in SDK (a carrier sign-in service, not rebuilt).
 * The SIM's number is the system property carrier.stub.phone, as in the China Mobile stand-in
 * (com.cmic.sso.sdk.auth.AuthnHelper). getAccesscode answers resultData{mobile (masked), accessCode},
 * getToken resultData{access_token}; answers come on the main thread.
 */
package com.unicom.xiaowo.login;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cmic.sso.sdk.auth.AuthnHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class UniAuthHelper {
    private static UniAuthHelper instance;

    public static synchronized UniAuthHelper getInstance(Context context) {
        if (instance == null) instance = new UniAuthHelper();
        return instance;
    }

    public void getAccesscode(String appId, String appKey, ResultListener listener) {
        String phone = AuthnHelper.phone();
        answer(listener, "mobile", AuthnHelper.mask(phone), "accessCode", "cucc-code-" + phone);
    }

    public void getToken(String appId, String appKey, String accessCode, ResultListener listener) {
        answer(listener, "access_token", accessCode == null ? "" : accessCode.replace("-code-", "-"), "resultCode", "0");
    }

    private static void answer(final ResultListener listener, String... kv) {
        final JSONObject result = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            for (int i = 0; i < kv.length; i += 2) data.put(kv[i], kv[i + 1]);
            result.put("resultCode", 0).put("resultData", data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(result.toString()));
    }
}
