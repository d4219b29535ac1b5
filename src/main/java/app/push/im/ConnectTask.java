/*
 * Runs one direct attempt to connect the IM push channel. Any pending retry task is stopped first.
 * On success the shared mStart flag is set and retries are stopped again.
 */
package app.push.im;

import com.iqiyi.pushservice.PushType;

import app.log2.PushLogger;

public class ConnectTask implements Runnable {
    public final ImPushServiceManager manager;
    public final String serverId;
    public final int appId;

    public ConnectTask(ImPushServiceManager manager, String serverId, int appId) {
        this.manager = manager;
        this.serverId = serverId;
        this.appId = appId;
    }

    @Override
    public void run() {
        manager.stopTryConnectTask();
        boolean result = manager.connectImPush();
        PushLogger.logDebugWithTag("ImPushServiceManager", "connect connectImPush result = " + result);
        if (result) {
            ImPushServiceManager.mStart = true;
            manager.stopTryConnectTask();
            PushLogger.logDebugWithTag("ImPushServiceManager", "onImPushConnected pushType = " + PushType.TIGASE_PUSH.name());
        } else {
            // On failure, the retry schedule is started with this task's server id and app id.
            manager.startTryConnectTask(false, serverId, appId);
        }
    }
}
