/*
 * Handles a confirm-code response. The raw code and msg are written into the shared LoginInfo as
 * uid and secret before the result is judged; A00000 sends a verify-success pingback, stores
 * data.challenge on the manager as openId and notifies success, while other codes send a
 * verify-failed pingback and notify failure.
 */
package app.account.callback;

import app.http.request.HttpCallback;
import org.json.JSONObject;
import app.passport.helper.PassportUtilsKt;
import passport.helper.LoginInfo;
import passport.pingback.PassportPingback;

/**
 * Callback for confirm code helper.
 */

public class ConfirmCodeCallback implements HttpCallback {
    public final PassportManager manager;
    public final LoginInfo session;
    public final ActionListener callback;

    public ConfirmCodeCallback(PassportManager manager, LoginInfo session, ActionListener callback) {
        this.manager = manager;
        this.session = session;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        JSONObject jsonObject = (JSONObject) result;
        String code = PassportUtilsKt.optStringOrEmpty(jsonObject, "code");
        String msg = PassportUtilsKt.optStringOrEmpty(jsonObject, "msg");
        // These writes happen for failures too, so the session holds the latest response code, not
        // only successful ones.
        session.setUid(code);
        session.setSecret(msg);

        if ("A00000".equals(code)) {
            PassportPingback.sendVerifySuccess("");
            JSONObject data = PassportUtilsKt.optJSONObjectSafe(jsonObject, "data");
            String openId = PassportUtilsKt.optStringOrEmpty(data, "challenge");
            manager.openId = openId;
            manager.notifySuccess(callback);
        } else {
            PassportPingback.sendVerifyFailed("", code, msg);
            manager.notifyFailure(callback, code, msg);
        }
    }

    @Override
    public void onError(Object error) {
        // The listener side is notified first, then the error object is sent as a result pingback.
        manager.notifyDone(callback);
        PassportPingback.sendResultPingback("", error);
    }
}
