package app.image.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * The in-memory image cache that every loader shares: decoded entries by cache key, least recently
 * used first out, bounded by the entries' byte sizes to 1/memoryShare of the app's heap. A disabled
 * cache keeps nothing.
 */
public class BoundedExecutor extends LruCache<String, SizedEntry<?>> {
    public final boolean enabled;

    public BoundedExecutor(int memoryShare, boolean enabled) {
        super((int) Math.max(1, Runtime.getRuntime().maxMemory() / Math.max(1, memoryShare)));
        this.enabled = enabled;
    }

    @Override
    protected int sizeOf(String key, SizedEntry<?> value) {
        return Math.max(1, value.size);
    }

    public void putEntry(String key, SizedEntry<?> entry) {
        if (enabled && key != null && entry != null) put(key, entry);
    }

    /** The cached bitmap under key, or null when there is none or it was recycled. */
    public Bitmap getBitmap(String key) {
        SizedEntry<?> entry = key != null ? get(key) : null;
        if (entry != null && entry.value instanceof Bitmap && !((Bitmap) entry.value).isRecycled()) {
            return (Bitmap) entry.value;
        }
        return null;
    }
}
