/*
 * Sends a ping packet only while the app runs in the foreground with the screen on. The stored
 * context is used for both checks on every run.
 */
package hcim.task;

import android.content.Context;

import com.iqiyi.hcim.core.im.HCPing;
import com.iqiyi.hcim.manager.HeartbeatState;
import com.iqiyi.hcim.utils.HCTools;
import com.iqiyi.hcim.utils.L;

/**
 * execute active ping task.
 *
 */
public class ActivePingTask implements Runnable {
    public final Context context;

    public ActivePingTask(HCPing ping, Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        L.d("HCPing checkActive.");
        // Both conditions must hold. When either fails, this run does nothing and sends no ping.
        if (HCTools.isRunningForeground(this.context) && HCTools.isScreenOn(this.context)) {
            HeartbeatState.sendPingPacket();
        }
    }
}
