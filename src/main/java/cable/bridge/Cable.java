/*
 * Holds the process-wide setup. init stores the Context and installs the given ModuleConfig, or a
 * default one when config is null. getContext and isEnabled throw IllegalStateException if init
 * has not run.
 */
package cable.bridge;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <pre>
 *     {@link IpcService}
 *         |-- {@link ModuleInvocationHandler} client handle
 *         |-- {@link BridgeStub} server handle
 * </pre>
 *
 */
public class Cable {

    public static final Map<String, Object> cache = new ConcurrentHashMap<>();

    public static Context context;

    public static void init(Context context, ModuleConfig config) {
        Cable.context = context;
        if (config == null) {
            ModuleConfig.instance = new ModuleConfig();
        } else {
            ModuleConfig.instance = config;
            // customized becomes true only when a caller-supplied config is installed.
            ModuleConfig.customized = true;
        }
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("Cable not init");
        }
        return context;
    }

    public static boolean isEnabled() {
        return ModuleConfig.getInstance().isEnabled();
    }
}
