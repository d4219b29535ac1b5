/*
 * Caches resolved addresses in two levels, first by network key and then by hostname, so each
 * network keeps its own answers. putAddresses creates any missing level and stamps the entry with
 * elapsed realtime. getCached compares that stamp with the entry's lifetime, clears stale
 * addresses and returns null on any miss.
 */
package app.net.dns;

import android.os.SystemClock;
import android.text.TextUtils;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import app.network.Logger2;

public class DnsCache {

    // For caching, we use
    // networkKey -> host -> ip address
    public ConcurrentHashMap<String, ConcurrentHashMap<String, CacheEntry>> hostCache = new ConcurrentHashMap<>(2);
    public long ttlMillis;

    public DnsCache(long ttlMillis) {
        this.ttlMillis = ttlMillis;
    }

    public void putAddresses(String networkKey, String hostname, List<InetAddress> addresses) {
        // bypass invalid key or hostname.
        if (TextUtils.isEmpty(networkKey) || TextUtils.isEmpty(hostname)) {
            return;
        }

        ConcurrentHashMap<String, CacheEntry> entry = hostCache.get(networkKey);
        if (entry == null) {
            entry = new ConcurrentHashMap<>();
            // putIfAbsent settles a race between two writers: whichever map landed first is kept
            // and used, so neither writer's entry is lost.
            ConcurrentHashMap<String, CacheEntry> oldEntry = hostCache.putIfAbsent(networkKey, entry);
            if (oldEntry != null) {
                entry = oldEntry;
            }
        }

        CacheEntry cacheEntry = entry.get(hostname);
        if (cacheEntry == null) {
            cacheEntry = new CacheEntry(ttlMillis);
            CacheEntry oldCacheEntry = entry.putIfAbsent(hostname, cacheEntry);
            if (oldCacheEntry != null) {
                cacheEntry =oldCacheEntry;
            }
        }

        // Elapsed realtime keeps counting through deep sleep and is not moved by wall-clock
        // changes, so the age check stays correct.
        cacheEntry.update(SystemClock.elapsedRealtime(), addresses);
    }

    public List<InetAddress> getCached(String networkKey, String hostname) {
        if (!TextUtils.isEmpty(networkKey)) {
            ConcurrentHashMap<String, CacheEntry> map = hostCache.get(networkKey);
            if (map != null) {
                CacheEntry entry = map.get(hostname);
                if (entry != null) {
                    if (entry.addresses != null) {
                        // Example: an entry stored at 1000 with a 600000 ms lifetime expires once
                        // the clock passes 601000; its addresses are nulled, so later calls also
                        // miss.
                        if (SystemClock.elapsedRealtime() - entry.timestampMillis > entry.ttlMillis) {  // expired.
                            Logger2.debug("DNS cache expired for %s", entry.addresses);
                            entry.addresses = null;
                        }
                    }
                    return entry.addresses;
                }
            }
        }
        return null;
    }
}
