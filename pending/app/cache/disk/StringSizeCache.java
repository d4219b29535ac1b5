package app.cache.disk;

import a.b.i.i.h_2;

public class StringSizeCache extends h_2<String, String> {
    
    public StringSizeCache(DiskCache outer, int size) {
        super(size);
    }

    // An entry is weighed by the length of its cached text
    @Override
    public int c(String key, String value) {
        // A null value weighs zero.
        return value != null ? value.length() : 0;
    }
}
