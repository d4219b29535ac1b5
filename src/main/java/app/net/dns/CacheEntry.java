/*
 * Holds one host's cached addresses with the time they were stored and their lifetime; a
 * non-positive lifetime becomes 600000 ms (ten minutes).
 */
package app.net.dns;

import java.net.InetAddress;
import java.util.List;

public class CacheEntry {
    public long ttlMillis = 0;
    public long timestampMillis = 0;

    public List<InetAddress> addresses;

    public CacheEntry(long ttlMillis) {
        this.ttlMillis = ttlMillis <= 0 ? 10 * 60 * 1000 : ttlMillis;
        this.addresses = null;
    }

    public synchronized void update(long time, List<InetAddress> addresses) {
        this.timestampMillis = time;
        this.addresses = addresses;
    }
}
