/*
 * Sends one heartbeat with the SDK context, then calls handleOther. It does not check the period
 * the way HeartbeatLoopTask does.
 */
package hcim.task;

import com.iqiyi.hcim.core.im.HCPing;
import com.iqiyi.hcim.core.im.HCSDK;

public class HeartbeatTask implements Runnable {
    public final HCPing ping;

    public HeartbeatTask(HCPing ping) {
        this.ping = ping;
    }

    @Override
    public void run() {
        ping.sendHeartbeat(HCSDK.INSTANCE.getSDKContext());
        ping.handleOther();
    }
}
