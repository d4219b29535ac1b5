/*
 * Handles a challenge request response, traced under ks_request.action. A00000 sends a
 * verify-success pingback, stores data.challenge as the manager's openId and sets finger-enabled
 * when data.needVerify is 1, then notifies success; other codes send a verify-failed pingback and
 * notify failure.
 */
package app.account.callback;

import app.http.request.HttpCallback;
import org.json.JSONObject;
import app.passport.helper.PassportUtilsKt;
import passport.helper.TraceBuffer;
import passport.pingback.PassportPingback;

/**
 * Callback for KS request.
 */

public class VerifyChallengeCallback implements HttpCallback {
    public final PassportManager manager;
    public final ActionListener callback;

    public VerifyChallengeCallback(PassportManager manager, ActionListener callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        JSONObject jsonObject = (JSONObject) result;
        String code = PassportUtilsKt.optStringOrEmpty(jsonObject, "code");
        String msg = PassportUtilsKt.optStringOrEmpty(jsonObject, "msg");
        TraceBuffer.instance.addEntry(code, msg, "ks_request.action");
        if ("A00000".equals(code)) {
            PassportPingback.sendVerifySuccess("");
            JSONObject data = PassportUtilsKt.optJSONObjectSafe(jsonObject, "data");
            String openId = PassportUtilsKt.optStringOrEmpty(data, "challenge");
            int needVerify = PassportUtilsKt.optIntOrZero(data, "needVerify");
            // Both manager fields are updated before notifySuccess is called.
            manager.openId = openId;
            manager.setFingerEnabled(needVerify == 1);
            manager.notifySuccess(callback);
        } else {
            PassportPingback.sendVerifyFailed("", code, msg);
            manager.notifyFailure(callback, code, msg);
        }
    }

    @Override
    public void onError(Object error) {
        manager.notifyDone(callback);
        // A transport error sends two pingbacks: a general result one and a login result one
        // tagged with the action name.
        PassportPingback.sendResultPingback("", error);
        PassportPingback.sendLoginResultPingback("", error, "ks_request.action");
    }
}
