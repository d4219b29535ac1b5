/*
 * Checks a session-check reply. When the manager's isValidToken accepts the response code, the
 * listener gets onFailure with the message, after a logout if clearSession is set. Any other code
 * gives onSuccess.
 */
package passport.login;

import app.account.callback.ActionListener;
import app.device.model.UserInfo2;
import app.device.util2.SessionHelper;
import app.http.request.HttpCallback;

import org.json.JSONObject;

public class SessionCheckCallback implements HttpCallback {
    public final PassportLoginManager manager;
    public final boolean clearSession;
    public final ActionListener callback;

    public SessionCheckCallback(PassportLoginManager manager, boolean clearSession, ActionListener callback) {
        this.manager = manager;
        this.clearSession = clearSession;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object object) {
        JSONObject response = (JSONObject) object;
        String code = response.optString("code");
        if (manager.isValidToken(code)) {
            if (clearSession) {
                SessionHelper.logoutWithReason(true, UserInfo2.UserStatus.LOGOUT);
            }
            // The listener is used without a null check, so it must be non-null in every branch.
            callback.onFailure(code, response.optString("msg"));
        } else {
            callback.onSuccess();
        }
    }

    @Override
    public void onError(Object object) {
        // A transport error is reported as a cancel.
        callback.onCancel();
    }

}
