/*
 * Interprets the reply to a cellphone code login and drives one FlowController step. Every reply
 * is traced first. Code "A00000" with a data object stores its token as the manager's pending
 * account and passes the authcookie and new-user flag onward. "P00908" passes the message to
 * onNext. Anything else ends in onSkip and a login-failed pingback.
 */
package passport.login;

import app.account.callback.FlowController;
import app.http.request.HttpCallback;
import app.util.StringUtils;
import passport.helper.TraceBuffer;
import passport.pingback.PassportPingback;

import org.json.JSONObject;

public class CellphoneLoginCallback implements HttpCallback {
    public final PassportLoginManager manager;
    public final FlowController callback;

    public CellphoneLoginCallback(PassportLoginManager mgr, FlowController callback) {
        manager = mgr;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object object) {
        JSONObject response = (JSONObject)object;
        String uid = response.optString("code");
        String secret = response.optString("msg");
        TraceBuffer.instance.addEntry(uid, secret, "cellphone_authcode_login");
        switch (uid) {
            case "A00000": {
                JSONObject data = response.optJSONObject("data");
                if (data != null) {
                    String authcookie = data.optString("authcookie");
                    // A missing isNewUser flag defaults to true.
                    boolean isNew = data.optBoolean("isNewUser", true);
                    String token = data.optString("token");
                    manager.pendingAccount = token;
                    if (callback != null) {
                        callback.onNextWithFlag(authcookie, isNew);
                    }
                    return;
                }
                // An A00000 reply without a data object falls through to the failure path below.
                break;
            }
            // With no listener this case falls out of the switch as well, so only the login-failed
            // pingback is sent.
            case "P00908":
                if (callback != null) {
                    callback.onNext(secret);
                    return;
                }
        }
        if (callback != null) {
            // For these two codes the code is prefixed to the message. For example, P00180 with
            // message "x" becomes "P00180#x".
            if ("P00182".equals(uid) || "P00180".equals(uid)) {
                secret = StringUtils.concat(uid, "#", secret);
            }
            callback.onSkip(secret);
        }
        PassportPingback.sendLoginFailed("");
    }

    @Override
    public void onError(Object object) {
        if (callback != null) {
            callback.onBack();
        }
        // Transport errors call onBack and send the result pingback, not the login-failed one.
        PassportPingback.sendLoginResultPingback("", object, "cellphone_authcode_login");
    }
}
