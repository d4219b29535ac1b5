/*
 * Handles a check_account response: the code and msg fields are copied onto the LoginInfo view and
 * recorded in TraceBuffer, then the outcome goes to the wrapped HttpCallback. Code "A00000" yields
 * a boolean via onSuccess. Other codes yield onError carrying "P00159" or msg. Request failures
 * send pingbacks and forward the error object unchanged.
 */
package account.callback;

import app.http.request.HttpCallback;
import passport.helper.LoginInfo;
import passport.helper.TraceBuffer;
import app.passport.helper.PassportUtilsKt;
import passport.pingback.PassportPingback;

import org.json.JSONObject;

public final class CheckAccountCallback implements HttpCallback {

    public final LoginInfo view;
    public final HttpCallback callback;

    public CheckAccountCallback(LoginInfo view, HttpCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object response) {
        JSONObject jo = (JSONObject) response;
        String code = PassportUtilsKt.optStringOrEmpty(jo, "code");
        String msg = PassportUtilsKt.optStringOrEmpty(jo, "msg");
        // Stored before any branching, so the view holds code and msg even when the check fails.
        view.setUid(code);
        view.setSecret(msg);
        TraceBuffer.instance.addEntry(code, msg, "check_account.action");
        if ("A00000".equals(code)) {
            PassportPingback.sendVerifySuccess("");
            boolean result = PassportUtilsKt.optBooleanSafe(jo, "data", true);
            // "A00302" in msg forces a positive result
            if ("A00302".equals(msg)) {
                result = true;
            }
            if (callback != null) {
                callback.onSuccess(result);
            }
        } else if (callback != null) {
            // With a null callback, neither error is reported and no pingback is sent for codes
            // other than "A00000".
            if ("P00159".equals(code)) {
                callback.onError("P00159");
                PassportPingback.sendVerifySuccess("");
            } else {
                callback.onError(msg);
                PassportPingback.sendVerifyFailed("", code, msg);
            }
        }
    }

    @Override
    public void onError(Object object) {
        // These pingbacks are sent even when callback is null.
        PassportPingback.sendResultPingback("", object);
        PassportPingback.sendLoginResultPingback("", object, "check_account.action");
        if (callback != null) {
            callback.onError(object);
        }
    }
}
