/*
 * Handles a login response already parsed into a LoginResponse. Each non-null response is traced
 * with its result code and avatarUrl field under the account; A00000 sets verification state 1,
 * saves the login result and sends a verify-success pingback before reporting success.
 */
package app.account.callback;

import app.device.model.UserInfo2;
import app.http.request.HttpCallback;
import passport.helper.TraceBuffer;
import passport.login.core.LoginManager;
import passport.pingback.PassportPingback;

/**
 * Callback for login result.
 */
public class LoginResultCallback implements HttpCallback {
    public final String account;
    public final ActionListener callback;

    public LoginResultCallback(PassportManager manager, String account, ActionListener callback) {
        this.account = account;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        UserInfo2.LoginResponse response = (UserInfo2.LoginResponse) result;
        if (response != null) {
            TraceBuffer.instance.addEntry(response.resultCode, response.avatarUrl, account);
            if ("A00000".equals(response.resultCode)) {
                LoginManager.getInstance().setVerificationState(1);
                LoginManager.getInstance().saveLoginResult(response, false);
                PassportPingback.sendVerifySuccess("");
                if (callback != null) {
                    callback.onSuccess();
                }
                // Only this path skips the login-failed pingback at the end; both failure branches
                // fall through to it.
                return;
            } else {
                if (callback != null) {
                    // The avatarUrl field is passed as the failure message.
                    callback.onFailure(response.resultCode, response.avatarUrl);
                }
            }
        } else {
            if (callback != null) {
                // A null response is reported with null code and message, and traced as -1
                // otherError.
                callback.onFailure(null, null);
            }
            TraceBuffer.instance.addEntry("-1", "otherError", account);
        }
        PassportPingback.sendLoginFailed("");
    }


    @Override
    public void onError(Object error) {
        if (callback != null) {
            callback.onCancel();
        }
        PassportPingback.sendLoginResultPingback("", error, account);
    }
}
