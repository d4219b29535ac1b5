/*
 * Bridges a cookie list from a login response to the manager. A non-empty list goes to
 * saveCookiesWithCallback with the wrapped callback. An empty or null list, or an error, is
 * reported through notifyCallback with a message and then logged.
 */
package passport.login;

import app.account.callback.CookieSyncCallback;
import passport.helper.LogUtil;

import java.util.List;

/**
 * 专门用于登录的SetCookie回调响应
 */

public class CookieCallback implements CookieSyncCallback {
    public final PassportLoginManager manager;
    public final CookieSyncCallback callback;

    public CookieCallback(PassportLoginManager manager, CookieSyncCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object object) {
        List cookies = (List) object;
        // Null and empty lists both take the failure path.
        if (cookies != null && cookies.size() != 0) {
            manager.saveCookiesWithCallback(cookies, callback);
        } else {
            manager.notifyCallback(callback, "response header without Set-cookie");
            LogUtil.log("PBLoginMgr---> ", "acquire authcookie2 failed");
        }
    }

    @Override
    public void onError(String msg) {
        manager.notifyCallback(callback, msg);
        LogUtil.log("PBLoginMgr---> ", "acquire authcookie2 failed");
    }
}
