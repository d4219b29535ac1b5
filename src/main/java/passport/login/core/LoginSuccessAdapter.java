/*
 * Carries the outcome of the token login that PwdLoginCallback starts on A00000 back to the UI. It
 * reads the owner's LoginUi and does nothing when that is null; otherwise it reports success,
 * cancel or failure through the LoginResultHandler and its presenter's view, and cancel shows a
 * failure with empty code and message.
 */
package passport.login.core;

import app.account.callback.ActionListener;
import app.device.model.UserInfo2;

public class LoginSuccessAdapter implements ActionListener {

    public final PwdLoginCallback owner;
    public final UserInfo2.LoginResponse result;

    /**
     * Constructor.
     * @param callback password login callback holding the result handler
     * @param response login result
     */
    public LoginSuccessAdapter(PwdLoginCallback callback, UserInfo2.LoginResponse response) {
        super();
        owner = callback;
        result = response;
    }

    /**
     * On success.
     */
    @Override
    public void onSuccess() {
        LoginUi callback = owner.callback;
        if (callback == null) {
            return;
        }
        LoginResultHandler handler = (LoginResultHandler) callback;
        handler.presenter.view.hideLoading();
        handler.presenter.view.onLoginSuccess();
    }

    /**
     * On cancelled.
     */
    @Override
    public void onCancel() {
        LoginUi callback = owner.callback;
        if (callback == null) {
            return;
        }
        ((LoginResultHandler) callback).onLoginResult(null);
    }

    /**
     * On error.
     *
     * @param code    error code
     * @param message error message
     */
    @Override
    public void onFailure(String code, String message) {
        LoginUi callback = owner.callback;
        if (callback == null) {
            return;
        }
        // The failure code and message overwrite the response's resultCode and avatarUrl, the two
        // fields LoginResultHandler shows, so the server's values are lost.
        result.resultCode = code;
        result.avatarUrl = message;
        ((LoginResultHandler) callback).onLoginResult(result);
    }

}
