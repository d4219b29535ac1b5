/*
 * Declares typed per-file get and put operations implemented by the file-backed and
 * SharedPreferences-backed stores. It also has two static helpers that bypass any implementation
 * and use the single SharedPreferences file "prefs_store".
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public interface PrefsStore {

    void put(Context context, String file, String key, int value);

    void put(Context context, String file, String key, long value);

    void put(Context context, String file, String key, String value);

    int get(Context context, String file, String key, int defValue);

    long get(Context context, String file, String key, long defValue);

    String get(Context context, String file, String key, String defValue);

    /**
     * The static form used by the BSMS client, the carrier sign-in and the SIM receiver: one shared
     * file, the value's own type (Boolean, Integer, Long, else String).
     */
    static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("prefs_store", Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // A null value is written as a null string, which SharedPreferences treats as removing
            // the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }

    /** Reads what put(Context, String, Object) stored, as the type of defValue. */
    static Object get(Context context, String key, Object defValue) {
        SharedPreferences prefs = context.getSharedPreferences("prefs_store", Context.MODE_PRIVATE);
        // The getter is chosen by defValue's type; if the stored type differs, e.g. an Integer
        // read with a Long default, SharedPreferences throws ClassCastException and defValue is
        // returned.
        try {
            if (defValue instanceof Boolean) {
                return prefs.getBoolean(key, (Boolean) defValue);
            } else if (defValue instanceof Integer) {
                return prefs.getInt(key, (Integer) defValue);
            } else if (defValue instanceof Long) {
                return prefs.getLong(key, (Long) defValue);
            }
            return prefs.getString(key, defValue == null ? null : defValue.toString());
        } catch (ClassCastException e) {
            return defValue;
        }
    }
}
