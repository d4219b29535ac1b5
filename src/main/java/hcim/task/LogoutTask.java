package hcim.task;

import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.core.im.HCLogin;
import com.iqiyi.hcim.service.conn.ConnState;

/**
 * execute logout task unless the connection is still in its initial state.
 *
 */
public class LogoutTask implements Runnable {
    public final HCLogin.Callback callback;

    /**
     * In the initial state nothing is done, and the callback is never invoked.
     */
    @Override
    public void run() {
        if (!ConnState.INSTANCE.isInitState()) {
            Connector.INSTANCE.logout(this.callback);
        }
    }

    public LogoutTask(HCLogin mgr, HCLogin.Callback callback) {
        this.callback = callback;
    }
}
