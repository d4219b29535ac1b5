package app.device.uuid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A random id for this installation, made on first use and kept in the app's preferences.
 */
public final class UuidHelper {

    private static String uuid;

    private UuidHelper() {
    }

    public static synchronized String getUuid(Context context) {
        if (uuid == null) {
            SharedPreferences prefs = context.getSharedPreferences("device_uuid", Context.MODE_PRIVATE);
            uuid = prefs.getString("uuid", null);
            if (uuid == null) {
                uuid = UUID.randomUUID().toString();
                prefs.edit().putString("uuid", uuid).apply();
            }
        }
        return uuid;
    }
}
