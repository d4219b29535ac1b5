/*
 * Calls HCLogin.restart again and again on the current thread.
 */
package hcim.task;

import android.content.Context;

import com.iqiyi.hcim.core.im.HCLogin;
import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.utils.HCTools;
import com.iqiyi.hcim.utils.L;

/**
 * keeps restarting while the app is in the foreground and the network is connected
 *
 */
public class RestartLoopTask implements Runnable {
    public final HCLogin login;

    public RestartLoopTask(HCLogin login) {
        this.login = login;
    }

    @Override
    public void run() {
        // The flag is set before the loop, so the first restart always runs.
        this.login.needToLoopRestart = true;
        L.d("HCLogin asyncRestart, loop start.");
        while (this.login.needToLoopRestart) {
            // The return value of restart decides whether the loop goes on. There is no wait
            // between attempts here, so the pace depends on restart itself.
            this.login.needToLoopRestart = this.login.restart(this.login.reloginTime());
            Context context = HCSDK.INSTANCE.getSDKContext();
            // Even after a restart that asks to continue, the loop stops once the app leaves the
            // foreground or the network drops.
            if (!HCTools.isRunningForeground(context) || !HCTools.isNetworkConnected(context)) {
                this.login.needToLoopRestart = false;
            }
        }
        L.d("HCLogin asyncRestart, loop stop.");
    }
}
