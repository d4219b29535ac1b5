/*
 * Holds two process-wide maps, one of plugin service records and one of service connections, each
 * keyed by String. Every method ignores a null or empty key and a null value, which
 * ConcurrentHashMap would otherwise reject with NullPointerException. Putting an existing key
 * replaces its value.
 */
package app.proxy;

import android.content.ServiceConnection;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class ServiceRegistry {
    public static final ConcurrentMap<String, ServiceConnection> connections = new ConcurrentHashMap();
    public static final ConcurrentMap<String, ServiceRecord> services = new ConcurrentHashMap(1);

    public static void registerService(String str, ServiceRecord serviceRecord) {
        if (!TextUtils.isEmpty(str) && serviceRecord != null) {
            services.put(str, serviceRecord);
        }
    }

    public static ServiceRecord getService(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // Returns null for an unknown key, just as for an empty one.
        return services.get(str);
    }

    public static void unregisterService(String str) {
        if (!TextUtils.isEmpty(str)) {
            services.remove(str);
        }
    }

    public static void registerConnection(String str, ServiceConnection serviceConnection) {
        if (!TextUtils.isEmpty(str) && serviceConnection != null) {
            connections.put(str, serviceConnection);
        }
    }

    public static ServiceConnection getConnection(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return connections.get(str);
    }

    public static void unregisterConnection(ServiceConnection serviceConnection) {
        // containsValue matches by equals, but the scan below matches by identity (==). Only the
        // first matching key is removed, so a connection stored under two keys needs two calls.
        if (serviceConnection != null && connections.containsValue(serviceConnection)) {
            String str = null;
            for (Map.Entry entry : connections.entrySet()) {
                if (serviceConnection == entry.getValue()) {
                    str = (String) entry.getKey();
                    break;
                }
            }
            if (!TextUtils.isEmpty(str)) {
                connections.remove(str);
            }
        }
    }
}
