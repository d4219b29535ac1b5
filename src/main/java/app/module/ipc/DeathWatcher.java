/*
 * Reacts to the host process dying by clearing the manager's proxy and connection, so isConnected
 * turns false. It then rebinds with no callback, at most maxRetryCount times.
 */
package app.module.ipc;

import android.os.IBinder;

import org.velreren.video.module.utils.LogUtils;

public class DeathWatcher implements IBinder.DeathRecipient {

    public final CommunicationManager manager;

    public DeathWatcher(CommunicationManager mgr) {
        manager = mgr;
    }

    //远程对象死亡回调
    @Override
    public void binderDied() {
        LogUtils.sLogger.v( "BaseCommunication", "bindToHostProcess host process die...");
        // Unlinks from the dead binder so this watcher is not left registered; HostConnection
        // links it again after reconnecting.
        if (manager.hostBinder != null && manager.hostBinder.asBinder() != null) {
            manager.hostBinder.asBinder().unlinkToDeath(this, 0);
        }
        manager.hostBinder = null;
        manager.connection = null;
        if (manager.retryCount < CommunicationManager.maxRetryCount) {
            manager.retryCount++;
            LogUtils.sLogger.v( "BaseCommunication", "bindToHostProcess host process die, try to reconnect to host service, retry_time=", manager.retryCount);
            manager.bindToHostProcess(( CommunicationManager.ConnectCallback) null);//进程死后，重连
        }
    }
}
