/*
 * Tracks one plugin service, its host Service, a reference count and a numeric state, and tears
 * the plugin service down once nothing references it. On teardown it removes itself from
 * ServiceRegistry under its package-and-name key and stops the host service when no records
 * remain.
 */
package app.proxy;

import android.app.Service;

import app.plugin.util.PluginUtils;
import app.util.StringUtils;

public class ServiceRecord {
    public volatile boolean alive = false;
    public String packageName;
    public int refCount = 0;
    public String serviceName;
    public Service pluginService;
    public Service hostService;
    public int state = 0;

    public ServiceRecord(String str, String str2, Service service, Service service2) {
        this.serviceName = str;
        this.packageName = str2;
        this.hostService = service;
        this.pluginService = service2;
    }

    public void destroy() {
        boolean z = false;
        if (this.pluginService != null) {
            // Only destroy when unreferenced, started, and not already destroyed (state 4).
            if (this.refCount == 0 && this.state > 0 && this.state != 4) {
                z = true;
            }
            if (z) {
                try {
                    this.pluginService.onDestroy();
                    // State becomes 4 only if onDestroy returns normally; after a throw, a later
                    // destroy call would try again.
                    this.state = 4;
                } catch (Exception e) {
                    PluginUtils.logThrowable(e, false);
                }
                // This runs even when onDestroy threw, so a failing service still leaves the
                // registry.
                ServiceRegistry.unregisterService(joinKey(this.packageName, this.serviceName));
                // The host service stops only when the registry holds no records at all, not
                // merely none from this package.
                if (ServiceRegistry.services.size() == 0 && this.hostService != null) {
                    this.hostService.stopSelf();
                }
            }
        }
    }

    public void changeRefCount(int i) {
        // The count is clamped at zero: with refCount 1, a change of -3 gives -2, which resets to
        // 0.
        this.refCount += i;
        if (this.refCount < 0) {
            this.refCount = 0;
        }
    }

    public static String joinKey(String str, String str2) {
        // destroy unregisters under this key, so a record leaves the registry only if it was
        // registered with the same package and service name.
        return StringUtils.concat(str, ".", str2);
    }
}
