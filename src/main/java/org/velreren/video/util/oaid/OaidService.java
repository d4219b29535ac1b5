/*
 * Bound service that starts a device-id lookup when it is created and passes each result on to
 * remote callbacks. onCreate builds the OaidHelper, registers this service as its callback,
 * creates the callback list and submits an OaidInitTask to SingleExecutor's executor. onBind gives
 * clients an OaidStub built over this service. The static accessors expose the helper and the
 * callback list outside the instance. onOaidResult broadcasts a DeviceIdInfo to every
 * OpenDeviceIdCallback registered at that moment.
 */
package org.velreren.video.util.oaid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import app.router.system.SingleExecutor;
import app.ids.oaid.DeviceIdInfo;
import app.ids.oaid.OaidHelper;
import app.ids.oaid.OaidInitTask;
import app.ids.oaid.OaidStub;
import app.ids.oaid.OpenDeviceIdCallback;

public class OaidService extends Service implements OaidHelper.OaidCallback {

    public OaidHelper oaidHelper;
    public RemoteCallbackList<OpenDeviceIdCallback> callbacks;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new OaidStub(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        oaidHelper = new OaidHelper(this);
        callbacks = new RemoteCallbackList<>();
        // Set before the task is submitted, so the helper already holds this callback when the
        // task starts running.
        oaidHelper.callback = this;
        SingleExecutor.getExecutor().submit(new OaidInitTask(this));
    }

    // Delivers an already available result to the registered callbacks.
    public static void dispatchPending(OaidService service) {
        OaidHelper helper = service.oaidHelper;
        // Dispatches only when the helper has flagged a result and also kept a non-null cached
        // info; otherwise it sends nothing.
        if(helper.hasResult && helper.cachedInfo != null) service.onOaidResult(service.oaidHelper.cachedInfo);
    }

    public static OaidHelper getHelper(OaidService svc) {
        return svc.oaidHelper;
    }

    public static RemoteCallbackList getCallbacks(OaidService svc) {
        return svc.callbacks;
    }

    @Override
    public void onOaidResult(DeviceIdInfo info) {
        // RemoteCallbackList allows only one beginBroadcast/finishBroadcast pair at a time.
        // Locking on the service keeps overlapping results from starting a second broadcast and
        // failing.
        synchronized (this) {
            int size = callbacks.beginBroadcast();
            for(int i = 0 ; i < size; i++) {
                try {
                    callbacks.getBroadcastItem(i).onResult(info);
                } catch (RemoteException e) {
                    // A failing remote callback is only logged, so the remaining callbacks still
                    // get the result.
                    e.printStackTrace();
                }
            }
            // Every beginBroadcast must be paired with finishBroadcast to release the snapshot,
            // even when size is zero.
            callbacks.finishBroadcast();
        }
    }
}
