/*
 * Reports a response directly to the listener: code A00000 means success, any other code is a
 * failure with code and msg, and a transport error is a cancel; nothing is stored.
 */
package app.account.callback;

import app.http.request.HttpCallback;
import org.json.JSONObject;

/**
 * Callback for simple operations.
 */
public class SimpleCallback implements HttpCallback {
    public final ActionListener callback;

    public SimpleCallback(PassportManager manager, ActionListener callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        JSONObject jsonObject = (JSONObject) result;
        String code = jsonObject.optString("code");
        String msg = jsonObject.optString("msg");
        if ("A00000".equals(code)) {
            // Every listener call is guarded, so a null listener makes the handler a no-op.
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            if (callback != null) {
                callback.onFailure(code, msg);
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
