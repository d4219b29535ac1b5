package passport.module;

import org.json.JSONObject;

import app.http.request.HttpCallback;
import app.zalvofen.callback.LoginCallback;
import passport.helper.TraceBuffer;

/**
 * Result of the verify-center SMS request (PassportUtils.sendSmsCode), reported to a LoginCallback:
 * A00000 is onSuccess, P00174 (SMS limit reached) is onCancel, any other code is onError with the
 * code and msg, and a transport failure is onFail.
 */
public final class SecondTokenCallback implements HttpCallback {
    public final LoginCallback callback;

    public SecondTokenCallback(LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        JSONObject json = (JSONObject) result;
        String code = json.optString("code");
        String msg = json.optString("msg");
        TraceBuffer.instance.addEntry(code, msg, "verifycenter_send_sms");
        if (callback == null) {
            return;
        }
        if ("A00000".equals(code)) {
            callback.onSuccess();
        } else if ("P00174".equals(code)) {
            callback.onCancel();
        } else {
            callback.onError(code, msg);
        }
    }

    @Override
    public void onError(Object error) {
        if (callback != null) {
            callback.onFail();
        }
    }
}
