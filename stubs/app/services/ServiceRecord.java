package app.services;

/**
 * Stand-in for the AGConnect core SDK (Huawei; not served), under the package the decompiled
 * AGConnectInitializeProvider imports: one service a registrar offers, keyed by its interface.
 */
public class ServiceRecord {

    public final Class<?> key;
    public final Class<?> implementation;

    public ServiceRecord(Class<?> key, Class<?> implementation) {
        this.key = key;
        this.implementation = implementation;
    }
}
