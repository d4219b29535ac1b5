/*
 * Moves the shared HeartbeatState on a background unlock, holding STATE_LOCK so the state read and
 * the update cannot interleave with the other heartbeat tasks.
 */
package app.upload;

import com.iqiyi.hcim.manager.HeartbeatState;
import com.iqiyi.hcim.utils.L;

public final class HeartbeatOnBackgroundUnlockTask implements Runnable {
    @Override
    public void run() {
        synchronized (HeartbeatState.STATE_LOCK) {
            L.d("HeartbeatState onBackgroundUnlock.");
            switch (HeartbeatState.state.ordinal()) {
                // Ordinal 1 goes to ACTIVE, ordinals 2 to 4 go to SEC_ACTIVE, and any other state
                // is left unchanged.
                case 1:
                    HeartbeatState.updateState(HeartbeatState.ACTIVE);
                    break;
                case 2:
                case 3:
                case 4:
                    HeartbeatState.updateState(HeartbeatState.SEC_ACTIVE);
                    break;
                default:
                    break;
            }
        }
    }
}
