/*
 * When a message arrives, under STATE_LOCK, states with ordinal 2 or 3 move to SEC_ACTIVE; every
 * other state, including 4, is kept.
 */
package app.upload;

import com.iqiyi.hcim.manager.HeartbeatState;
import com.iqiyi.hcim.utils.L;

public final class HeartbeatOnMessageTask implements Runnable {
    @Override
    public void run() {
        synchronized (HeartbeatState.STATE_LOCK) {
            L.d("HeartbeatState onMessageReceived.");
            switch (HeartbeatState.state.ordinal()) {
                case 2:
                case 3:
                    HeartbeatState.updateState(HeartbeatState.SEC_ACTIVE);
                    break;
                default:
                    break;
            }
        }
    }
}
