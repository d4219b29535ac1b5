/*
 * The ServiceConnection given to bindService. On connect, it publishes the host proxy and itself
 * into the CommunicationManager, runs the caller's callback, and links the manager's DeathWatcher
 * to the binder. On disconnect, it clears both fields.
 */
package app.module.ipc;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import app.ipc.aidl.ModuleManagerAidl;
import org.velreren.video.module.utils.LogUtils;

public class HostConnection implements ServiceConnection {

    public final CommunicationManager manager;
    public final CommunicationManager.ConnectCallback callback;

    public HostConnection(CommunicationManager mgr, CommunicationManager.ConnectCallback param) {
        manager = mgr;
        callback = param;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        LogUtils.sLogger.v( "BaseCommunication", "bindToHostProcess->onServiceConnected..");
        manager.hostBinder = ModuleManagerAidl.ModuleManagerAidlStub.asInterface(service);
        manager.connection = this;
        // The callback is null on rebinds started by DeathWatcher; it runs before linkToDeath and
        // sees hostBinder already set.
        if (callback != null) {
            callback.onSuccess();
        }
        try {
            service.linkToDeath(manager.deathRecipient, 0);
        } catch (RemoteException e) {
            LogUtils.sLogger.e("BaseCommunication", "error=", e);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        LogUtils.sLogger.v( "BaseCommunication", "bindToHostProcess->onServiceDisconnected..");
        manager.hostBinder = null;
        manager.connection = null;
    }
}
