package app.device.ids;

import app.cache.StringBuilderCache;

/* Per-thread builder cache used when building hex strings. */
public final class HexBuilderThreadLocal extends ThreadLocal<StringBuilderCache> {
    public HexBuilderThreadLocal() {
    }

    @Override
    public StringBuilderCache initialValue() {
        // Gives each thread its own cache, so concurrent callers never share a builder.
        return new StringBuilderCache(32, "getHexString");
    }
}
