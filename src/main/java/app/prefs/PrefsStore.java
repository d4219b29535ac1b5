package app.prefs;

import android.content.Context;

/**
 * Typed key-value storage grouped under named files. Each get returns defValue when the key cannot
 * be read as the requested type.
 */
public interface PrefsStore {

    void put(Context context, String file, String key, int value);

    void put(Context context, String file, String key, long value);

    void put(Context context, String file, String key, String value);

    int get(Context context, String file, String key, int defValue);

    long get(Context context, String file, String key, long defValue);

    String get(Context context, String file, String key, String defValue);
}
