package com.huawei.agconnect.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the vendor push SDK (not served; a device service): registration does nothing and the channel reports itself unsupported, so push negotiation falls back to the app's own channel.
 */
public class ServiceDiscovery extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
