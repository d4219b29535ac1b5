package app.account.callback;

import app.http.request.HttpCallback;
import org.json.JSONObject;
import app.passport.helper.PassportUtilsKt;
import passport.helper.LoginInfo;
import passport.pingback.PassportPingback;

/**
 * Callback for the keystore register init (ks_init.action). On success the server's challenge is
 * kept as the manager's deviceId, where FingerKeystoreCallback reads it as the attestation
 * challenge of the new key.
 */

public class KeystoreRegisterCallback implements HttpCallback {
    public final PassportManager manager;
    public final LoginInfo session;
    public final ActionListener callback;

    public KeystoreRegisterCallback(PassportManager manager, LoginInfo session, ActionListener callback) {
        this.manager = manager;
        this.session = session;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        JSONObject jsonObject = (JSONObject) result;
        String code = PassportUtilsKt.optStringOrEmpty(jsonObject, "code");
        String msg = PassportUtilsKt.optStringOrEmpty(jsonObject, "msg");
        session.setUid(code);
        session.setSecret(msg);
        JSONObject data = PassportUtilsKt.optJSONObjectSafe(jsonObject, "data");
        if ("A00000".equals(code) && data != null) {
            PassportPingback.sendVerifySuccess("");
            manager.deviceId = PassportUtilsKt.optStringOrEmpty(data, "challenge");
            manager.notifySuccess(callback);
        } else {
            PassportPingback.sendVerifyFailed("", code, msg);
            manager.notifyFailure(callback, code, msg);
        }
    }

    @Override
    public void onError(Object error) {
        manager.notifyDone(callback);
        PassportPingback.sendResultPingback("", error);
    }
}
