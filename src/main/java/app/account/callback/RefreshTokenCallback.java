/*
 * Stores a refreshed session value. When the reply has code A00000 and a data object,
 * data.refreshToken goes to PassportManager.getInstance().setSessionId and the listener's
 * onSuccess runs. Every other reply, including A00000 without data, goes to
 * loginManager.notifyFailure with the code and msg, and a transport error calls onCancel.
 */
package app.account.callback;

import org.json.JSONObject;

import app.http.request.HttpCallback;
import app.passport.helper.PassportUtilsKt;

public class RefreshTokenCallback implements HttpCallback {

    public final ActionListener callback;

    public final PassportManager loginManager;

    public RefreshTokenCallback(PassportManager loginManager, ActionListener callback) {
        this.loginManager = loginManager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object response) {
        JSONObject json = (JSONObject) response;
        String code = PassportUtilsKt.optStringOrEmpty(json, "code");
        String message = PassportUtilsKt.optStringOrEmpty(json, "msg");
        if ("A00000".equals(code)) {
            JSONObject dataJson = PassportUtilsKt.optJSONObjectSafe(json, "data");
            if (dataJson != null) {
                String refreshToken = PassportUtilsKt.optStringOrEmpty(dataJson, "refreshToken");
                PassportManager.getInstance().setSessionId(refreshToken);
                if (this.callback != null) {
                    this.callback.onSuccess();
                }
                // Returning here keeps the success path from also reaching notifyFailure below.
                return;
            }
        }
        loginManager.notifyFailure(this.callback, code, message);
    }

    @Override
    public void onError(Object error) {
        if (callback != null) {
            callback.onCancel();
        }
    }
}
