/*
 * Keeps one process-wide Bridge in a public static field, which starts as a ContextKeyValueStore
 * when the class loads, and casts it to ContextKeyValueStore to store and read strings per
 * context.
 */
package e.q.f.a.h.bridge;

import android.content.Context;

import fingerprint.platform.ContextKeyValueStore;

public class BridgeHolder {
    public static Bridge bridge;

    static {
        bridge = new ContextKeyValueStore();
    }

    public static void send(Context context, String key, String value) {
        ((ContextKeyValueStore) bridge).putString(context, key, value);
    }

    /**
     * Both send and resolve need the held bridge to be a ContextKeyValueStore; any other Bridge
     * passed to setBridge makes this cast throw ClassCastException.
     */
    public static String resolve(Context context, String key, String defaultValue) {
        ContextKeyValueStore store = (ContextKeyValueStore) bridge;
        return store.getString(context, key, defaultValue);
    }

    // A null bridge is ignored and the current one is kept.
    public static void setBridge(Bridge bridge) {
        if (bridge != null) {
            BridgeHolder.bridge = bridge;
        }
    }
}
