/*
 * Runs a login on a worker thread, then posts the result back so HCLogin processes it through
 * LoginResultTask.
 */
package hcim.task;

import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.core.im.HCLogin;
import com.iqiyi.hcim.entity.ImDevice;
import com.iqiyi.hcim.entity.ImLoginInfo;

/**
 * execute login task, the result is handled on the UI thread.
 *
 */
public class LoginTask implements Runnable {
    public final HCLogin login;
    public final ImLoginInfo info;
    public final ImDevice device;
    public final HCLogin.Callback callback;

    /**
     * The callback is kept so the result task can pass it to processLoginResult.
     */
    public LoginTask(HCLogin mgr, ImLoginInfo info, ImDevice device, HCLogin.Callback callback) {
        this.login = mgr;
        this.info = info;
        this.device = device;
        this.callback = callback;
    }

    @Override
    public void run() {
        // This call blocks the current thread until the login attempt returns.
        final Connector.LoginResult result = this.login.loginOnThread(this.info, this.device);
        // Handler.post queues LoginResultTask on the handler's thread. processLoginResult and the
        // callback therefore run there, not on this thread.
        this.login.uiThreadHandler.post(new LoginResultTask(this, result));
    }
}
