/*
 * Gives every prefetch thread the same name, "DnsCacheManager", so they can be picked out in
 * thread dumps and logs.
 */
package app.net.dns;

import android.support.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

public class DnsThreadFactory implements ThreadFactory {

    public DnsThreadFactory(DnsPrefetcher prefetcher) {
    }

    @Override
    public Thread newThread(@NonNull Runnable r) {
        return new Thread(r, "DnsCacheManager");
    }
}
