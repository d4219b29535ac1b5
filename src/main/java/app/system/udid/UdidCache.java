package app.system.udid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The open UDID: a random id made on first use and kept in preferences, so it stays the same
 * across starts of the app.
 */
public final class UdidCache {
    public static volatile boolean initialized = false;
    private static String udid;

    private UdidCache() {
    }

    public static synchronized void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE);
        String value = prefs.getString("openudid", null);
        if (value == null) {
            value = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("openudid", value).apply();
        }
        udid = value;
        initialized = true;
    }

    public static String get() {
        return udid;
    }
}
