/*
 * Runs a relogin on a worker thread, then posts the result back so HCLogin processes it through
 * ReloginResultTask.
 */
package hcim.task;

import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.core.im.HCLogin;

/**
 * execute relogin task, the result is handled on the UI thread.
 *
 */
public class ReloginTask implements Runnable {
    public final HCLogin login;
    public final HCLogin.Callback callback;

    public ReloginTask(HCLogin mgr, HCLogin.Callback callback) {
        this.login = mgr;
        this.callback = callback;
    }

    @Override
    public void run() {
        // This call blocks the current thread until the relogin returns.
        final Connector.LoginResult result = this.login.reloginOnThread();
        // The result is handled on the handler's thread, not on this one.
        this.login.uiThreadHandler.post(new ReloginResultTask(this, result));
    }
}
