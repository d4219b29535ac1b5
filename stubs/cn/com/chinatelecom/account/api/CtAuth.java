/*
 * Plain stand-in for the China Telecom one-tap sign-in SDK (a carrier sign-in service, not rebuilt).
 * The SIM's number is the system property carrier.stub.phone, as in the China Mobile stand-in
 * (com.cmic.sso.sdk.auth.AuthnHelper). requestPreCode answers data{number (masked), accessCode},
 * requestNetworkAuth responseData{accessToken}; answers come on the main thread. The setting and
 * logger arguments, which the callers pass as null, are not read.
 */
package cn.com.chinatelecom.account.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cmic.sso.sdk.auth.AuthnHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class CtAuth {
    private static final CtAuth INSTANCE = new CtAuth();

    public static CtAuth getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appSecret, Object logger) {
    }

    public void requestPreCode(Object setting, ResultListener listener) {
        String phone = AuthnHelper.phone();
        answer(listener, "data", "number", AuthnHelper.mask(phone), "accessCode", "ctcc-code-" + phone);
    }

    public void requestNetworkAuth(String accessCode, Object setting, ResultListener listener) {
        answer(listener, "responseData", "accessToken", accessCode == null ? "" : accessCode.replace("-code-", "-"));
    }

    private static void answer(final ResultListener listener, String key, String... kv) {
        final JSONObject result = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            for (int i = 0; i < kv.length; i += 2) data.put(kv[i], kv[i + 1]);
            result.put("result", 0).put(key, data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(result.toString()));
    }
}
