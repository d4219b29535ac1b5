package lib.base.storage;

import android.content.Context;
import android.content.SharedPreferences;

/** Writes to one named SharedPreferences file; commit writes at once, otherwise in the background. */
public final class PreferenceHelper {
    private final SharedPreferences prefs;

    private PreferenceHelper(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static PreferenceHelper getInstance(Context context, String name) {
        return context == null ? null : new PreferenceHelper(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public void putInt(String key, int value, boolean commit) {
        save(prefs.edit().putInt(key, value), commit);
    }

    public void putLong(String key, long value, boolean commit) {
        save(prefs.edit().putLong(key, value), commit);
    }

    public void putBoolean(String key, boolean value, boolean commit) {
        save(prefs.edit().putBoolean(key, value), commit);
    }

    public void putString(String key, String value, boolean commit) {
        save(prefs.edit().putString(key, value), commit);
    }

    public void remove(String key, boolean commit) {
        save(prefs.edit().remove(key), commit);
    }

    private static void save(SharedPreferences.Editor editor, boolean commit) {
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
