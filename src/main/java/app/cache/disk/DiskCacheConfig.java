package app.cache.disk;

import android.content.Context;

/** The app's one DiskCache of config values pushed by the switch server. */
public final class DiskCacheConfig {
    private static volatile DiskCache instance;

    private DiskCacheConfig() {
    }

    public static DiskCache getInstance(Context context) {
        if (instance == null) {
            synchronized (DiskCacheConfig.class) {
                if (instance == null) {
                    instance = new DiskCache(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
