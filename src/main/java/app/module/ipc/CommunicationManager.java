/*
 * Holds one process's client side of the link to HostService. bindToHostProcess starts and binds
 * the service; HostConnection then stores the ModuleManagerAidl proxy in hostBinder and itself in
 * connection; DeathWatcher clears both and rebinds when the host dies. sendDataToModule and
 * getDataFromModule forward a ModuleRequest over that proxy and silently do nothing while it is
 * null, so a request made before onServiceConnected fires is dropped.
 */
package app.module.ipc;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import app.module.ModuleBean;
import app.ipc.aidl.ModuleManagerAidl;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.icommunication.ipc.HostService;
import org.velreren.video.module.utils.APMUtils;
import org.velreren.video.module.utils.LogUtils;

public class CommunicationManager {//当前进程运行的模块，可绑定hostService

    /**
     * Rebind limit checked by DeathWatcher against retryCount, which it raises by one per rebind;
     * once retryCount reaches 5, no further rebind is started.
     */
    public static int maxRetryCount = 5;
    public int retryCount = 0;
    /**
     * Set in onServiceConnected and set back to null on disconnect or binder death; while null,
     * requests are dropped.
     */
    public ModuleManagerAidl hostBinder = null;
    public ServiceConnection connection = null;
    public IBinder.DeathRecipient deathRecipient = new DeathWatcher(this);

    public interface ConnectCallback {
        void onSuccess();
    }

    public static class SingletonHolder {
        public static final CommunicationManager instance = new CommunicationManager();
    }

    /**
     * 通过全局Context启动并绑定HostService
     * connectCallback 连接结果的回调
     */
    public final void bindToHostProcess(final ConnectCallback connectCallback) {
        if (LogUtils.sDebug) {
            LogUtils.sLogger.v( "BaseCommunication", "bindToHostProcess and processName:", ModuleManager.getInstance().getProcessName());
        }
        Context context = ModuleManager.getInstance().getGlobalContext();
        if (context == null) {
            APMUtils.reportBizException(new RuntimeException("context is null"), "HostServiceManager#bindToHostProcess");
            return;
        }

        // startService runs first so the service is started as well as bound; bindService with
        // BIND_AUTO_CREATE then hands the binder to HostConnection asynchronously.
        Intent intent = new Intent(context, HostService.class);
        ServiceConnection connection = new HostConnection(this, connectCallback);
        try {
            ModuleManager.getInstance().getGlobalContext().startService(intent);
        } catch (Exception e) {
            LogUtils.sLogger.e("BaseCommunication", "error=", e);
        }
        try {
            ModuleManager.getInstance().getGlobalContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            LogUtils.sLogger.e("BaseCommunication", "error=", e);
        }
    }

    /**
     * 只是向对应模块发送数据
     */
    public synchronized <V extends ModuleBean> void sendDataToModule(ModuleRequest<V> mRequest) {
        // The field is read once into a local because DeathWatcher and onServiceDisconnected can
        // null it without this lock; checking and calling the local avoids a NullPointerException.
        ModuleManagerAidl binder = hostBinder;
        if (binder != null) {
            LogUtils.sLogger.d( "BaseCommunication", "sendDataToModule, IPC request=", mRequest);
            try {
                binder.dispatch(mRequest);
            } catch (RemoteException e) {
                LogUtils.sLogger.e("BaseCommunication", "sendDataToModule IPC failed ! error=", e);
            }
        }
    }

    /**
     * 只是从对应模块获取数据
     */
    public synchronized <V extends ModuleBean> ModuleResponse getDataFromModule(ModuleRequest<V> mRequest) {
        // Stays null when there is no connection or the call throws RemoteException, so callers
        // must handle null.
        ModuleResponse response = null;
        ModuleManagerAidl binder = hostBinder;
        if (binder != null) {
            LogUtils.sLogger.d( "BaseCommunication", "getDataFromModule, IPC request=", mRequest);
            try {
                response = binder.query( mRequest);
            } catch (RemoteException e) {
                LogUtils.sLogger.e("BaseCommunication", "getDataFromModule IPC failed ! error=", e);
            }
        }
        return response;
    }

    /**
     * 检查IPC链接是否建立
     *
     * @return 连接建立情况
     */
    public boolean isConnected() {
        // Both fields are set together on connect and cleared together, so this is true only while
        // a binding is live.
        return hostBinder != null && connection != null;
    }

    public void bindIfNeeded(ConnectCallback callback) {
        if (ModuleManager.getInstance().isHostProcess()) {
            return;
        }
        if (!isConnected()) {
            bindToHostProcess(callback);
        }
    }

}
