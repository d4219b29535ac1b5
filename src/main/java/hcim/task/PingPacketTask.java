/*
 * Sends a ping packet every time it runs. Unlike ActivePingTask, it checks neither foreground nor
 * screen state.
 */
package hcim.task;

import com.iqiyi.hcim.core.im.HCPing;
import com.iqiyi.hcim.manager.HeartbeatState;

/**
 * execute ping packet task.
 *
 */
public class PingPacketTask implements Runnable {
    public PingPacketTask(HCPing ping) {
    }

    @Override
    public void run() {
        // The ping goes through the static HeartbeatState method, so this task keeps no state of
        // its own.
        HeartbeatState.sendPingPacket();
    }
}
