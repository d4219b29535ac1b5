/*
 * Handles a retry of the confirm-code request. Like the first attempt it copies code and msg into
 * the LoginInfo as uid and secret; A00000 sends a verify-success pingback, sets finger type 3,
 * notifies success and marks the fingerprint registered, while any other code or a transport error
 * clears the registered flag.
 */
package app.account.callback;

import app.http.request.HttpCallback;
import org.json.JSONObject;
import app.passport.helper.PassportUtilsKt;
import passport.helper.LoginInfo;
import passport.pingback.PassportPingback;
import thirdparty.finger.FingerLoginHelper;

/**
 * Callback for confirmation code retry.
 */

public class ConfirmCodeRetryCallback implements HttpCallback {
    public final PassportManager manager;
    public final LoginInfo session;
    public final ActionListener callback;

    public ConfirmCodeRetryCallback(PassportManager manager, LoginInfo session, ActionListener callback) {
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
        if ("A00000".equals(code)) {
            PassportPingback.sendVerifySuccess("");
            PassportUtilsKt.setFingerType(3);
            manager.notifySuccess(callback);
            // The registered flag is set after notifySuccess returns, whereas the failure branch
            // clears it before notifying.
            FingerLoginHelper.setFingerRegistered(true);
        } else {
            PassportPingback.sendVerifyFailed("", code, msg);
            FingerLoginHelper.setFingerRegistered(false);
            manager.notifyFailure(callback, code, msg);
        }
    }

    @Override
    public void onError(Object error) {
        FingerLoginHelper.setFingerRegistered(false);
        manager.notifyDone(callback);
        PassportPingback.sendResultPingback("", error);
    }
}
