/*
 * Checks the connection state, starts a relogin in one state, and records when the check ran.
 */
package hcim.task;

import android.os.SystemClock;

import com.iqiyi.hcim.core.im.HCLogin;
import com.iqiyi.hcim.core.im.HCPing;
import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.service.conn.ConnState;
import com.iqiyi.hcim.utils.HCPrefUtils;

public class HeartbeatCheckTask implements Runnable {
    public HeartbeatCheckTask(HCPing ping) {
    }

    @Override
    public void run() {
        final int state = ConnState.INSTANCE.getState();
        // A relogin starts only when the state is exactly 6002. Any other value, including 6001,
        // skips it. No callback is passed.
        if (state != 6001 && state == 6002) {
            HCLogin.INSTANCE.relogin(null);
        }

        // This runs on every check, whether or not a relogin started. The stored time comes from
        // SystemClock.elapsedRealtime, which counts from boot and keeps counting through deep
        // sleep.
        HCPrefUtils.setLastHeartbeatTime(HCSDK.INSTANCE.getSDKContext(), SystemClock.elapsedRealtime());
    }
}
