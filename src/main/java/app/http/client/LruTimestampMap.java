/*
 * Bounded timestamp map for LoadTracker; eviction runs after each put, so its size never stays
 * above 999.
 */
package app.http.client;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 记录条数达到 1000 时移除最早加入的记录
 */
public class LruTimestampMap
        extends LinkedHashMap<String, Long>
{
    public LruTimestampMap(LoadTracker loadTracker) {}

    @Override
    public boolean removeEldestEntry(Map.Entry<String, Long> entry)
    {
        return (size() >= 1000);
    }
}
