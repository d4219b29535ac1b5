/*
 * After a successful login, under STATE_LOCK, only a state with ordinal 4 changes: it becomes
 * ACTIVE if the SDK context's app runs in the foreground, SEC_ACTIVE otherwise.
 */
package app.upload;

import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.manager.HeartbeatState;
import com.iqiyi.hcim.utils.HCTools;
import com.iqiyi.hcim.utils.L;

public final class HeartbeatOnLoginSuccessTask implements Runnable {
    @Override
    public void run() {
        synchronized (HeartbeatState.STATE_LOCK) {
            L.d("HeartbeatState onLoginSuccess.");
            switch (HeartbeatState.state.ordinal()) {
                case 4:
                    HeartbeatState.updateState(HCTools.isRunningForeground(HCSDK.INSTANCE.getSDKContext())
                            ? HeartbeatState.ACTIVE : HeartbeatState.SEC_ACTIVE);
                    break;
                default:
                    break;
            }
        }
    }
}
