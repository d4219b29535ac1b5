/*
 * Starts phone-token and password logins for a LoginView: each path first shows loading, then
 * passes loginUi, a LoginResultHandler tied to this presenter, as the result receiver; the phone
 * path goes through PassportUtils.forwardConfig, the password path through LoginManager.
 */
package passport.login.core;

import core.app.vision.ar.util.PassportUtils;

/**
 * 登录各种方式
 */
public class LoginPresenter implements Presenter {

    public LoginView view;

    public LoginUi loginUi = new LoginResultHandler(this);

    public LoginPresenter(LoginView view) {
        this.view = view;
    }

    public void loginWithPhone(String phone, String token, String loginFrom) {
        view.showLoading();
        PassportUtils.forwardConfig(phone, token, loginFrom, "",
                null, loginUi);
    }

    public void loginWithPassword(String phone, String email, String password, String area) {
        view.showLoading();
        LoginUi callback = loginUi;
        LoginManager.getInstance().loginByPassword(phone, email, password, "", area, callback);
    }

}
