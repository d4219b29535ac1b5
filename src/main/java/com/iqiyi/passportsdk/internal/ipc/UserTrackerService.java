/*
 * Bound service that hands each binding a UserTrackerBinder built over itself and holds a
 * RemoteCallbackList of IUserTrackerCb listeners for remote clients. onCreate creates a
 * UserTrackerCbBroadcaster as tracker. onDestroy unregisters that tracker, then kills the callback
 * list so it delivers no further callbacks.
 */
package com.iqiyi.passportsdk.internal.ipc;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.support.annotation.Nullable;

import e.k.r.tracker.ipc.UserTrackerBinder;
import e.k.r.tracker.ipc.UserTrackerCbBroadcaster;
import e.k.r.tracker.ipc.IUserTrackerCb;

import module.client.BaseModuleClient;

public class UserTrackerService extends Service {
    public RemoteCallbackList<IUserTrackerCb> callbacks = new RemoteCallbackList<>();

    public BaseModuleClient tracker;

    public static RemoteCallbackList<IUserTrackerCb> getCallbacks(UserTrackerService service) {
        return service.callbacks;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new UserTrackerBinder(this);
    }

    @Override
    public void onCreate() {
        tracker = new UserTrackerCbBroadcaster(this);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // tracker is assigned only in onCreate, so this call relies on the service lifecycle
        // running onCreate before onDestroy.
        tracker.unregister();

        if (null != callbacks) {
            callbacks.kill();
        }

        super.onDestroy();
    }
}
