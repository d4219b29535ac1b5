/*
 * After a successful step, merges LoginSession's pending login result into the current user's
 * loginResponse and then calls the third-party callback's onSuccess. Only non-empty gender,
 * birthday, occupation and company values overwrite, so blanks in the pending result keep the
 * user's current values. Failures are forwarded with their code and message, and a cancel is
 * reported as onFailure with two empty strings.
 */
package passport.thirdparty.webview;

import android.text.TextUtils;

import app.account.callback.ActionListener;
import passport.login.core.LoginSession;
import app.device.model.UserInfo2;
import app.device.util2.SessionHelper;

public final class LoginInfoMergeCallback implements ActionListener {
    public final ThirdpartyCallback callback;

    public LoginInfoMergeCallback(ThirdpartyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        UserInfo2.LoginResponse userInfo = SessionHelper.getCurrentUserInfo().loginResponse;
        // TextUtils.isEmpty treats null and "" alike, e.g. a pending gender of "" leaves the
        // stored gender as it was.
        if (!TextUtils.isEmpty(LoginSession.LoginSessionHolder.instance.pendingResult.gender)) {
            userInfo.gender = LoginSession.LoginSessionHolder.instance.pendingResult.gender;
        }
        if (!TextUtils.isEmpty(LoginSession.LoginSessionHolder.instance.pendingResult.birthday)) {
            userInfo.birthday = LoginSession.LoginSessionHolder.instance.pendingResult.birthday;
        }
        if (!TextUtils.isEmpty(LoginSession.LoginSessionHolder.instance.pendingResult.occupation)) {
            userInfo.occupation = LoginSession.LoginSessionHolder.instance.pendingResult.occupation;
        }
        if (!TextUtils.isEmpty(LoginSession.LoginSessionHolder.instance.pendingResult.company)) {
            userInfo.company = LoginSession.LoginSessionHolder.instance.pendingResult.company;
        }

        callback.onSuccess();
    }

    @Override
    public void onFailure(String code, String message) {
        this.callback.onFailure(code, message);
    }

    @Override
    public void onCancel() {
        this.callback.onFailure("", "");
    }
}
