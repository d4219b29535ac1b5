/*
 * Static readiness checks for the manager registered under defaultBizKey in
 * PingbackManagerFactory. isReady and getManager both look that key up, so a manager must be
 * created under it first. markInitialized only records a one-time flag.
 */
package app.pingback2;

import android.support.annotation.NonNull;

import k.b.a.d.exception.PingbackException;
import k.b.a.d.internal.PingbackProperties;
import pingback.log.PingbackLog;

/**
 * Entry point of the default PingbackManager.
 */
public class PingbackInitializer {

    public static volatile boolean initialized;

    /**
     * Returns false when no manager is registered under defaultBizKey; with debug logging on it
     * throws instead, otherwise it logs an error.
     */
    public static boolean isReady() {
        final boolean ready = PingbackManagerFactory.get(defaultBizKey) != null;
        if (!ready) {
            if (PingbackLog.isEnabled()) {
                throw new PingbackException("PingbackManager has NOT bean INITIALIZED!");
            }
            PingbackLog.logError("PingbackManager", new PingbackException("PingbackManager has NOT bean INITIALIZED!"));
        }
        return ready;
    }

    public static String getSdkVersion() {
        return PingbackProperties.serverUrl;
    }

    // PingbackManager的默认实例key
    public static String defaultBizKey = "default";

    public static void preInit() {
    }

    @NonNull
    public static PingbackService getManager() {
        return PingbackManagerFactory.getOrEmpty(defaultBizKey);
    }

    /**
     * The lock makes the check and the set atomic, so the Initialized message is logged once.
     */
    public static void markInitialized() {
        synchronized (PingbackInitializer.class) {
            if (!initialized) {
                PingbackLog.logInfo("PingbackManager", "Initialized");
                initialized = true;
            }
        }
    }
}
