/*
 * Runs on the UI handler after a login attempt and hands the result and the original callback to
 * HCLogin.
 */
package hcim.task;

import com.iqiyi.hcim.connector.Connector;

public class LoginResultTask implements Runnable {
    public final LoginTask task;
    public final Connector.LoginResult result;

    public LoginResultTask(LoginTask task, Connector.LoginResult result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        // The callback comes from the LoginTask that produced this result.
        this.task.login.processLoginResult(this.result, this.task.callback);
        Connector.LoginResult.OK.getCode().equals(this.result.getCode());
    }
}
