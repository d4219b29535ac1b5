package app.net.http.cache;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** A store of responses by cache key. */
public interface Cache {
    CacheEntry get(String key, boolean asText);

    void put(String key, CacheEntry entry);

    void remove(String key);

    void clear();

    /** One cached response: its body (bytes or text), headers and the times it stays fresh. */
    class CacheEntry implements java.io.Serializable {
        public byte[] data;
        public String stringData;
        public Map<String, List<String>> headers = Collections.emptyMap();
        public Object extra;
        /** When the server says the content stops being valid (ms since epoch); 0 when it did not say. */
        public long serverDate;
        /** When the entry was stored (ms since epoch). */
        public long cacheTimestamp = System.currentTimeMillis();

        /** Whether the entry is older than ttlMillis; a ttl of 0 or less never expires. */
        public boolean isExpired(long ttlMillis) {
            return ttlMillis > 0 && System.currentTimeMillis() - cacheTimestamp > ttlMillis;
        }
    }
}
