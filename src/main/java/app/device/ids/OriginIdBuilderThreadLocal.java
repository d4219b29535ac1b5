package app.device.ids;

import app.cache.StringBuilderCache;

/* Per-thread builder cache used when joining the origin ids. */
public final class OriginIdBuilderThreadLocal extends ThreadLocal<StringBuilderCache> {
    public OriginIdBuilderThreadLocal() {
    }

    @Override
    public StringBuilderCache initialValue() {
        // Gives each thread its own cache, so concurrent getOriginIds calls never share a builder.
        return new StringBuilderCache(64, "getOriginIds");
    }
}
