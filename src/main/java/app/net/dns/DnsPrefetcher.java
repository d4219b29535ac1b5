/*
 * Queues one background lookup for each non-empty host on a pool of four threads that exit after
 * 30 s idle.
 */
package app.net.dns;

import android.text.TextUtils;

import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;

public class DnsPrefetcher {
    /**
     * Up to 40 tasks can wait; when the queue is full, the oldest waiting lookup is dropped to
     * make room for the newest.
     */
    public ThreadPoolExecutor executor = new ThreadPoolExecutor(4, 4, 30L, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(40), new DnsThreadFactory(this), new ThreadPoolExecutor.DiscardOldestPolicy());
    public DnsCacheListener listener;
    public Dns dns;

    public DnsPrefetcher(DnsCacheListener listener, Dns dns) {
        executor.allowCoreThreadTimeOut(true);
        this.listener = listener;
        this.dns = dns;
    }

    public void prefetch(Set<String> hosts, DnsCallback callback) {
        if (hosts != null && !hosts.isEmpty()) {
            for (String host : hosts) {
                if (!TextUtils.isEmpty(host)) {
                    executor.execute(new DnsLookupTask(this, host, callback));
                }
            }
        }
    }
}
