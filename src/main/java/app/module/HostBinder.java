/*
 * Connection callback that only logs, at verbose level, that the manager's process has bound to
 * the host process. No other work follows the successful connection.
 */
package app.module;

import app.module.ipc.CommunicationManager;

import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.utils.LogUtils;

public class HostBinder implements CommunicationManager.ConnectCallback {
    public final ModuleManager manager;

    public HostBinder(ModuleManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess() {
        LogUtils.sLogger.v("BaseCommunication", "setGlobalContext: ",
                manager.mProcessName, " bind host Process Success！");
    }
}
