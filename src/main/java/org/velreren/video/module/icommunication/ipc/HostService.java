/*
 * Exposes a bound Android service whose onBind logs the bind and returns a new HostBinder built
 * around this service, typed as the ModuleManagerAidl stub so clients receive that AIDL
 * interface's binder.
 */
package org.velreren.video.module.icommunication.ipc;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import app.ipc.aidl.ModuleManagerAidl;
import app.module.ipc.HostBinder;

import org.velreren.video.module.utils.LogUtils;

@Keep
public class HostService extends Service {
    public static final String TAG = "HostService";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.v(TAG, "HostService onBind....");
        return initBinder();
    }

    private ModuleManagerAidl.ModuleManagerAidlStub initBinder() {
        return new HostBinder(this);
    }

}
