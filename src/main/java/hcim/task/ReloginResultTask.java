/*
 * Runs on the UI handler after a relogin and hands the result and the original callback to
 * HCLogin.
 */
package hcim.task;

import com.iqiyi.hcim.connector.Connector;

public class ReloginResultTask implements Runnable {
    public final ReloginTask task;
    public final Connector.LoginResult result;

    public ReloginResultTask(ReloginTask task, Connector.LoginResult result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        // Relogin results go through the same processLoginResult path as a normal login.
        this.task.login.processLoginResult(this.result, this.task.callback);
    }
}
