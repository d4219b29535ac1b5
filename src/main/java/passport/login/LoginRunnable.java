/*
 * Worker-thread step of a login. It writes the cookies from the login response through
 * setLoginCookies. It then posts FinishLoginRunnable to the main handler, which fires the login
 * event with rememberMe.
 */
package passport.login;

import app.device.model.UserInfo2;
import passport.helper.PassportUtils;

/**
 * ServerResponse的cookie的保存，需要在单独的线程进行
 */
public class LoginRunnable implements Runnable {
    public final PassportLoginManager manager;
    public final UserInfo2 loginInfo;
    public final boolean rememberMe;

    public LoginRunnable(PassportLoginManager manager, UserInfo2 loginInfo, boolean rememberMe) {
        this.manager = manager;
        this.loginInfo = loginInfo;
        this.rememberMe = rememberMe;
    }

    @Override
    public void run() {
        // loginInfo must be non-null, because its loginResponse is read directly.
        manager.setLoginCookies(loginInfo.loginResponse);
        PassportUtils.mainHandler.post(new FinishLoginRunnable(this));
    }

}
