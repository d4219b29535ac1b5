/*
 * Saves a cookie list through the manager on whichever thread runs this task. It then posts a
 * CookiesSavedRunnable to the main handler, so the callback's success is delivered on the main
 * thread.
 */
package passport.login;

import app.account.callback.CookieSyncCallback;
import passport.helper.LogUtil;
import passport.helper.PassportUtils;

import java.util.List;

/**
 * 保存cookie，最后一步的finish还是放在UI线程
 */

public class CookieSuccessRunnable implements Runnable {
    public final PassportLoginManager manager;
    public final List cookies;
    public final CookieSyncCallback callback;

    public CookieSuccessRunnable(PassportLoginManager manager, List cookies, CookieSyncCallback callback) {
        this.manager = manager;
        this.cookies = cookies;
        this.callback = callback;
    }

    @Override
    public void run() {
        manager.saveCookies(cookies);
        LogUtil.log("PBLoginMgr---> ", "acquire authcookie2 successful");
        // Passes itself so the follow-up task can reach the callback.
        PassportUtils.mainHandler.post(new CookiesSavedRunnable(this));
    }
}
