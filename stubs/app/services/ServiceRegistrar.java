package app.services;

import android.content.Context;

import java.util.List;

/**
 * Stand-in for the AGConnect core SDK (Huawei; not served), under the package the decompiled
 * AGConnectInitializeProvider imports: a registrar named in ServiceDiscovery's meta-data.
 */
public abstract class ServiceRegistrar {

    public void initialize(Context context) {
    }

    public abstract List<ServiceRecord> getServices(Context context);
}
