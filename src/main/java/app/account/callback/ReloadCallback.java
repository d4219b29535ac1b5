/*
 * Maps a response onto the manager's notifications: A00000 calls notifySuccess, any other code
 * calls notifyFailure with code and msg, and a transport error calls notifyDone. The manager, not
 * this class, decides what the listener receives.
 */
package app.account.callback;

import app.http.request.HttpCallback;
import org.json.JSONObject;
import app.passport.helper.PassportUtilsKt;

/**
 * Forwards the response result to the manager.
 */

public class ReloadCallback implements HttpCallback {
    public final PassportManager manager;
    public final ActionListener callback;

    public ReloadCallback(PassportManager manager, ActionListener callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        JSONObject jsonObject = (JSONObject) result;
        String code = PassportUtilsKt.optStringOrEmpty(jsonObject, "code");
        String msg = PassportUtilsKt.optStringOrEmpty(jsonObject, "msg");
        if ("A00000".equals(code)) {
            manager.notifySuccess(callback);
        } else {
            // The listener is never null-checked here; it is passed to the manager unchanged.
            manager.notifyFailure(callback, code, msg);
        }
    }

    @Override
    public void onError(Object error) {
        manager.notifyDone(callback);
    }
}
