/*
 * Completes a login after a membership lookup. For a LoginResponse reply, the VIP fields are
 * copied into the pending login info. For any other reply, or on error, each of the four VIP
 * entries gets code "A00301" instead. Either way finishLogin hands the info to the manager and
 * then notifies the LoginUi or, if there is none, the ActionListener.
 */
package passport.login;

import app.account.callback.ActionListener;
import app.device.model.UserInfo2;
import app.http.request.HttpCallback;
import passport.login.core.LoginResultHandler;
import passport.login.core.LoginUi;

public class LoginSuccessCallback implements HttpCallback {
    public final PassportLoginManager manager;
    public final UserInfo2.LoginResponse loginInfo;
    public final boolean persistLogin;
    public final LoginUi finishCallback;
    public final ActionListener callback;

    public LoginSuccessCallback(PassportLoginManager manager, UserInfo2.LoginResponse loginInfo, boolean persistLogin, LoginUi finishCallback, ActionListener callback) {
        this.manager = manager;
        this.loginInfo = loginInfo;
        this.persistLogin = persistLogin;
        this.finishCallback = finishCallback;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object object) {
        if (object instanceof UserInfo2.LoginResponse) {
            UserInfo2.LoginResponse resp = (UserInfo2.LoginResponse) object;
            // The copy is by reference: loginInfo shares the reply's VIP objects.
            loginInfo.vipList = resp.vipList;
            loginInfo.tennisVip = resp.tennisVip;
            loginInfo.vip = resp.vip;
            loginInfo.funVip = resp.funVip;
            loginInfo.sportVip = resp.sportVip;
            finishLogin();
        } else {
            // Requires the four VIP objects on loginInfo to be non-null. vipList keeps its earlier
            // value on this path.
            loginInfo.tennisVip.code = "A00301";
            loginInfo.vip.code = "A00301";
            loginInfo.funVip.code = "A00301";
            loginInfo.sportVip.code = "A00301";
            finishLogin();
        }
    }

    @Override
    public void onError(Object object) {
        loginInfo.tennisVip.code = "A00301";
        loginInfo.vip.code = "A00301";
        loginInfo.funVip.code = "A00301";
        loginInfo.sportVip.code = "A00301";
        finishLogin();
    }


    public final void finishLogin() {
        // Login state is handed to the manager before any UI or listener is told.
        manager.handleLoginWithoutIds(loginInfo, persistLogin);
        if (finishCallback != null) {
            // The LoginUi is cast to LoginResultHandler, so only that type may be passed. Its view
            // hides the loading state first, then shows success.
            LoginResultHandler handler = (LoginResultHandler) finishCallback;
            handler.presenter.view.hideLoading();
            handler.presenter.view.onLoginSuccess();
        } else if (callback != null) {
            callback.onSuccess();
        }
    }

}
