package app.cache.disk;

import android.support.v4.util.LruCache;

public class StringSizeCache extends LruCache<String, String> {
    
    public StringSizeCache(DiskCache outer, int size) {
        super(size);
    }

    // An entry is weighed by the length of its cached text
    @Override
    public int sizeOf(String key, String value) {
        // A null value weighs zero.
        return value != null ? value.length() : 0;
    }
}
