/*
 * A StringBuilder sized from a record count, carrying a tag and a derived capacity figure;
 * DebugInfo holds a length and a use count for one entry.
 */
package file.store;

import java.util.HashMap;
import java.util.Map;

public class DebugBuffer {
    /**
     * Static, so one map is shared by every DebugBuffer instance.
     */
    public static Map<String, DebugInfo> infos;
    public boolean debugEnabled = false;
    public int length;
    public int capacity;
    public final StringBuilder buffer;
    public String tag;

    public static class DebugInfo {
        public int length;
        public int usageCount;

        public DebugInfo() {
        }

        @Override
        public String toString() {
            // Prints as "DebugInfo{len=..., usageCount=...}".
            return "DebugInfo{len=" + length + ", usageCount=" + usageCount + '}';
        }
    }

    public DebugBuffer(int recordCount, String infoTag) {
        this.length = recordCount;
        // capacity is twenty times the record count, e.g. 5 records give 100, while the
        // StringBuilder itself starts with room for recordCount characters.
        this.capacity = recordCount * 20;
        this.buffer = new StringBuilder(recordCount);
        this.tag = infoTag;
        if (this.debugEnabled) {
            if (infos == null) {
                infos = new HashMap();
            }
        }
    }
}
