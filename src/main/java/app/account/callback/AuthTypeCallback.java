/*
 * Interprets an auth-type query response to decide whether fingerprint login is usable. The
 * response code is recorded as the finger check code and data.auth_type becomes the manager's
 * finger type, then the registered flag and the manager notification depend on both the code and
 * device fingerprint availability.
 */
package app.account.callback;

import app.http.request.HttpCallback;
import org.json.JSONObject;
import app.passport.helper.PassportUtilsKt;
import app.http.request.PassportSignHelper;
import thirdparty.finger.FingerLoginHelper;

/**
 * Callback for auth type query.
 */

public class AuthTypeCallback implements HttpCallback {
    public final PassportManager manager;
    public final ActionListener callback;

    public AuthTypeCallback(PassportManager manager, ActionListener callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        JSONObject jsonObject = (JSONObject) result;
        String code = PassportUtilsKt.optStringOrEmpty(jsonObject, "code");
        String msg = PassportUtilsKt.optStringOrEmpty(jsonObject, "msg");
        JSONObject data = PassportUtilsKt.optJSONObjectSafe(jsonObject, "data");
        int fingerType = PassportUtilsKt.optIntOrZero(data, "auth_type");
        PassportUtilsKt.setFingerCheckCode(code);
        manager.setFingerType(fingerType);
        // Both must hold: an A00000 response on a device without fingerprint support is reported
        // as a failure carrying code A00000.
        if ("A00000".equals(code) && PassportSignHelper.isFingerprintAvailable()) {
            FingerLoginHelper.setFingerRegistered(true);
            manager.notifySuccess(callback);
        } else {
            FingerLoginHelper.setFingerRegistered(false);
            manager.notifyFailure(callback, code, msg);
        }
    }

    @Override
    public void onError(Object error) {
        // The registered flag is cleared before the manager is told the request is done.
        FingerLoginHelper.setFingerRegistered(false);
        manager.notifyDone(callback);
    }
}
