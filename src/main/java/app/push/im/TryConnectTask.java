/*
 * Performs one timed retry of the IM push connection. With an empty server id or a non-positive
 * app id it stops the retry task instead. Otherwise it calls connectImPush, and on success it sets
 * the shared mStart flag and stops further retries.
 */
package app.push.im;

import android.text.TextUtils;

import com.iqiyi.pushservice.PushType;

import java.util.TimerTask;

import app.log2.PushLogger;

public class TryConnectTask extends TimerTask {
    public final ImPushServiceManager manager;
    public final String serverId;
    public final int appId;

    public TryConnectTask(ImPushServiceManager manager, String serverId, int appId) {
        this.manager = manager;
        this.serverId = serverId;
        this.appId = appId;
    }

    @Override
    public void run() {
        PushLogger.logDebugWithTag("ImPushServiceManager", "startTryConnectTask run deviceId = " + serverId + " appid = " + appId);
        // An app id of 0 or any negative value ends retrying without a connection attempt.
        if (TextUtils.isEmpty(serverId) || appId <= 0) {
            manager.stopTryConnectTask();
            return;
        }

        boolean result = manager.connectImPush();
        PushLogger.logDebugWithTag("ImPushServiceManager", "startTryConnectTask connectImPush result = " + result);
        // Unlike ConnectTask, a failure here does not call startTryConnectTask again.
        if (result) {
            ImPushServiceManager.mStart = true;
            manager.stopTryConnectTask();
            PushLogger.logDebugWithTag("ImPushServiceManager", "onImPushConnected pushType = " + PushType.TIGASE_PUSH.name());
        }
    }
}
