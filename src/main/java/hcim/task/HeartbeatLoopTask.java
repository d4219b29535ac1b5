/*
 * Runs one tick of the heartbeat loop. It compares the period that HCPing last used with the
 * current period from HeartbeatState. If the period changed, the schedule is rebuilt. Otherwise a
 * heartbeat is sent and handleOther runs.
 */
package hcim.task;

import android.content.Context;

import com.iqiyi.hcim.core.im.HCPing;
import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.manager.HeartbeatState;
import com.iqiyi.hcim.utils.L;

/**
 * execute heartbeat loop task.
 *
 */
public class HeartbeatLoopTask implements Runnable {
    public final HCPing ping;

    public HeartbeatLoopTask(HCPing ping) {
        this.ping = ping;
    }

    @Override
    public void run() {
        try {
            final HeartbeatState state = HeartbeatState.state;
            // For example, if lastHeartbeatPeriod is 30 and the state now reports 60, the field
            // becomes 60 and the loop restarts with no delay. This tick sends no heartbeat.
            if (this.ping.lastHeartbeatPeriod != state.getPeriodSeconds()) {
                this.ping.lastHeartbeatPeriod = state.getPeriodSeconds();
                // The period is stored before the restart, so the restarted loop's first tick sees
                // a match and sends a heartbeat.
                this.ping.cancelAndRestart(0L, state.getPeriodSeconds());
            } else {
                final Context context = HCSDK.INSTANCE.getSDKContext();
                this.ping.sendHeartbeat(context);
                this.ping.handleOther();
            }
        } catch (Exception e) {
            // Errors are logged here and not passed on to whatever runs this task.
            L.e("HCPing startHeartbeatLoop", e);
        }
    }
}
