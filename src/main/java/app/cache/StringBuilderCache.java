/*
 * Holds one reusable StringBuilder that acquire hands out emptied, with its capacity shrunk back
 * when it exceeds twenty times the initial size. When debugEnabled is set, acquire also records,
 * per tag in a static map shared by all instances, how often the builder was taken and the summed
 * lengths it held. The same builder object is returned on every call, so a caller must finish with
 * it before the next acquire.
 */
package app.cache;

import java.util.HashMap;
import java.util.Map;

public class StringBuilderCache {
    public int initialCapacity;
    public int maxCapacity;
    public String tag;
    public static Map<String, DebugInfo> usageTable = null;
    public boolean debugEnabled = false;
    public final StringBuilder builder;

    /**
     * Accumulated statistics for one tag: length sums the builder lengths seen at each acquire.
     */
    private static class DebugInfo {
        public int length;
        public int usageCount;

        public DebugInfo(CacheMarker marker) {
            this();
        }

        public DebugInfo() {
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("DebugInfo{len=").append(this.length).append(", usageCount=").append(this.usageCount).append('}');
            return sb.toString();
        }
    }

    public StringBuilderCache(int initialCapacity, String tag) {
        this.initialCapacity = initialCapacity;
        // With the 256 used per thread, the limit is 5120.
        this.maxCapacity = initialCapacity * 20;
        this.builder = new StringBuilder(initialCapacity);
        this.tag = tag;
        if (this.debugEnabled && usageTable == null) {
            usageTable = new HashMap<>();
        }
    }

    public StringBuilder acquire() {
        if (this.debugEnabled) {
            // The length is read before the reset below, so it records what the previous user left
            // in the builder.
            DebugInfo dbg = usageTable.get(this.tag);
            if (dbg != null) {
                dbg.usageCount++;
                dbg.length += this.builder.length();
            } else {
                dbg = new DebugInfo(null);
                dbg.usageCount = 1;
                dbg.length = this.builder.length();
                usageTable.put(this.tag, dbg);
            }
        }
        // Shrink a builder that grew far beyond its initial capacity
        if (this.builder.capacity() > this.maxCapacity) {
            // Setting the length to initialCapacity before trimToSize lets the storage be cut down
            // toward the initial size. For example, a 256-char cache grown past 5120 drops back
            // near 256.
            this.builder.setLength(this.initialCapacity);
            this.builder.trimToSize();
        }
        // Empties the builder without releasing its storage, so each caller starts at length zero
        // and reuses the capacity.
        this.builder.setLength(0);
        return this.builder;
    }
}
