/*
 * Bound service that owns one ZalvofenHandler, exposed through the static getManager. Each onBind
 * returns a new ServiceStub wrapping this service. On destruction it kills the handler's callback
 * list, if present, so registered callbacks get no further calls.
 */
package com.iqiyi.passportsdk.zalvofen.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import app.zalvofen.service.ZalvofenHandler;
import app.zalvofen.service.ServiceStub;

public class ZalvofenService extends Service {
    public ZalvofenHandler manager = new ZalvofenHandler();

    public static ZalvofenHandler getManager(
            ZalvofenService service) {
        return service.manager;
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return new ServiceStub(this);
    }

    @Override
    public void onDestroy() {

        if (null != manager) {
            if (null != manager.callbacks) {
                manager.callbacks.kill();
            }
        }

        super.onDestroy();
    }
}
