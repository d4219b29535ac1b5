/*
 * On foreground unlock, under STATE_LOCK, any state with ordinal 1 to 4 becomes ACTIVE; ordinal 0
 * and anything above 4 stay as they are.
 */
package app.upload;

import com.iqiyi.hcim.manager.HeartbeatState;
import com.iqiyi.hcim.utils.L;

public final class HeartbeatOnForegroundUnlockTask implements Runnable {
    @Override
    public void run() {
        synchronized (HeartbeatState.STATE_LOCK) {
            L.d("HeartbeatState onForegroundUnlock.");
            switch (HeartbeatState.state.ordinal()) {
                case 1:
                case 2:
                case 3:
                case 4:
                    HeartbeatState.updateState(HeartbeatState.ACTIVE);
                    break;
                default:
                    break;
            }
        }
    }
}
