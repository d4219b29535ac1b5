/*
 * Names network-pool threads 'NetworkTP#0', '#1' and so on, counting from zero, and logs each
 * creation at debug level with the number about to be used.
 */
package k.b.f.threadpool;

import android.support.annotation.NonNull;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import app.network.Logger2;
import app.util.StringUtils;

public class NetworkThreadFactory implements ThreadFactory {
    public final AtomicInteger counter = new AtomicInteger(0);

    public NetworkThreadFactory(ThreadPoolManager threadPoolManager) {
    }

    @Override
    public Thread newThread(@NonNull Runnable r) {
        Logger2.debug("create new thread NetworkTP#%s", counter.get());
        return new Thread(r, StringUtils.newBuilder("NetworkTP#").append(counter.getAndIncrement()).toString());
    }
}
