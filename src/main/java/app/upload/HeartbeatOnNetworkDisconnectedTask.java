/*
 * On network loss the heartbeat state is set to IDLE whatever it was, under STATE_LOCK like the
 * other heartbeat tasks.
 */
package app.upload;

import com.iqiyi.hcim.manager.HeartbeatState;
import com.iqiyi.hcim.utils.L;

public final class HeartbeatOnNetworkDisconnectedTask implements Runnable {
    @Override
    public void run() {
        synchronized (HeartbeatState.STATE_LOCK) {
            L.d("HeartbeatState onNetworkDisconnected.");
            HeartbeatState.updateState(HeartbeatState.IDLE);
        }
    }
}
