package passport.module;

import org.json.JSONObject;

import app.account.callback.ActionListener;
import app.http.request.HttpCallback;
import passport.helper.TraceBuffer;

/**
 * Result of a verify-center request (verify code, send email code) reported to an ActionListener:
 * A00000 is onSuccess, any other code is onFailure with code and msg, a transport failure is
 * onCancel.
 */
public final class ProfileResultCallback implements HttpCallback {
    public final ActionListener callback;

    public ProfileResultCallback(ActionListener callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        JSONObject json = (JSONObject) result;
        String code = json.optString("code");
        String msg = json.optString("msg");
        TraceBuffer.instance.addEntry(code, msg, "verifycenter");
        if (callback == null) {
            return;
        }
        if ("A00000".equals(code)) {
            callback.onSuccess();
        } else {
            callback.onFailure(code, msg);
        }
    }

    @Override
    public void onError(Object error) {
        if (callback != null) {
            callback.onCancel();
        }
    }
}
