/*
 * Receives the outcome of creating the web-page cookie after a login. Success logs and fires the
 * manager's login event with isFirstLogin. Failure logs and asks the manager to schedule another
 * cookie sync with the same login info and flag.
 */
package passport.login;

import app.account.callback.CookieSyncCallback;
import app.device.model.UserInfo2;
import passport.helper.LogUtil;

public class H5CookieCallback implements CookieSyncCallback {
    public final PassportLoginManager manager;
    public final boolean isFirstLogin;
    public final UserInfo2 loginInfo;

    public H5CookieCallback(PassportLoginManager manager, boolean isFirstLogin, UserInfo2 loginInfo) {
        this.manager = manager;
        this.isFirstLogin = isFirstLogin;
        this.loginInfo = loginInfo;
    }

    @Override
    public void onSuccess(Object object) {
        String s = (String) object;
        LogUtil.log("PBLoginMgr---> ", "create cookie for h5 successful");
        manager.notifyLoginEvent(isFirstLogin);
    }

    @Override
    public void onError(String msg) {
        LogUtil.log("PBLoginMgr---> ", "create cookie for h5 failed");
        manager.scheduleCookieSync(loginInfo, isFirstLogin);
    }

}
