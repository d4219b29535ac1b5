/*
 * Wraps an ActionListener so that each result passes through one of the manager's notify methods:
 * success to notifySuccess, cancel to notifyCompletion and failure to notifyFailure.
 */
package passport.login;

import app.account.callback.ActionListener;
import app.device.model.UserInfo2;
import app.device.util2.SessionHelper;

public class LoginRetryCallback implements ActionListener {

    public final PassportLoginManager manager;
    public final ActionListener callback;

    public LoginRetryCallback(PassportLoginManager manager, ActionListener callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        manager.notifySuccess(callback);
    }

    @Override
    public void onFailure(String code, String message) {
        // A failure first logs the session out with status LOGOUT, and only then does the wrapped
        // listener hear of it.
        SessionHelper.logoutWithReason(true, UserInfo2.UserStatus.LOGOUT);
        manager.notifyFailure(callback, code, message);

    }

    @Override
    public void onCancel() {
        manager.notifyCompletion(callback);
    }
}
