/*
 * Wraps a listener. After a successful step, it copies gender, birthday, occupation and company
 * from LoginSession's pending login result into the current user's loginResponse, then runs the
 * wrapped onSuccess. Both onFailure and onCancel reach the wrapped listener as onCancel.
 */
package app.account.callback;

import passport.login.core.LoginSession;
import app.device.model.UserInfo2;
import app.device.util2.SessionHelper;

public class UserInfoSyncCallback implements ActionListener {
    public final ActionListener callback;

    public UserInfoSyncCallback(PassportManager loginManager, ActionListener callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        UserInfo2.LoginResponse userInfo = SessionHelper.getCurrentUserInfo().loginResponse;
        UserInfo2.LoginResponse cacheUserInfo = LoginSession.LoginSessionHolder.instance.pendingResult;
        // pendingResult must be non-null here, and values are copied even when empty, unlike the
        // merge that skips blanks.
        userInfo.gender = cacheUserInfo.gender;
        userInfo.birthday = cacheUserInfo.birthday;
        userInfo.occupation = cacheUserInfo.occupation;
        userInfo.company = cacheUserInfo.company;
        if (this.callback != null) {
            this.callback.onSuccess();
        }
    }

    @Override
    public void onFailure(String code, String message) {
        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    public void onCancel() {
        if (callback != null) {
            callback.onCancel();
        }
    }
}
