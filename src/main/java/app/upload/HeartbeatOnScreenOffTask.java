/*
 * On screen off, under STATE_LOCK, only the state with ordinal 0 changes, to SEC_ACTIVE; other
 * states ignore the event.
 */
package app.upload;

import com.iqiyi.hcim.manager.HeartbeatState;
import com.iqiyi.hcim.utils.L;

public final class HeartbeatOnScreenOffTask implements Runnable {
    @Override
    public void run() {
        synchronized (HeartbeatState.STATE_LOCK) {
            L.d("HeartbeatState onScreenOff.");

            switch (HeartbeatState.state.ordinal()) {
                case 0:
                    HeartbeatState.updateState(HeartbeatState.SEC_ACTIVE);
                    break;
                default:
                    break;
            }
        }
    }
}
