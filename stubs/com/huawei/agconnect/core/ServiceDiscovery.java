package com.huawei.agconnect.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the AGConnect core SDK (Huawei; not served): the service whose manifest meta-data
 * names the SDK's service registrars. It binds to nothing.
 */
public class ServiceDiscovery extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
