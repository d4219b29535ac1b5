/*
 * Turns a login outcome into a failure report: hides loading, then calls showLoginFailure with the
 * response's resultCode and avatarUrl, or two empty strings when the response is null.
 */
package passport.login.core;

import app.device.model.UserInfo2;

public class LoginResultHandler implements LoginUi {

    public final LoginPresenter presenter;

    public LoginResultHandler(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    public void onLoginResult(UserInfo2.LoginResponse result) {
        presenter.view.hideLoading();
        String code = "";
        String message = "";
        if (result != null) {
            code = result.resultCode;
            message = result.avatarUrl;
        }
        presenter.view.showLoginFailure(code, message);
    }

}
