/*
 * Gives each thread its own StringBuilderCache of capacity 256 tagged "appendParam", created
 * lazily on that thread's first get.
 */
package app.cache;

public final class StringBuilderThreadLocal extends ThreadLocal {
    @Override
    public Object initialValue() {
        return new StringBuilderCache(256, "appendParam");
    }
}
