/*
 * Creates daemon threads named "nexus-reader-listener-1", "-2" and so on, so they do not keep the
 * JVM alive. The atomic counter gives distinct numbers even when newThread is called concurrently.
 */
package e.k.o.nexus;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NexusListenerThreadFactory implements ThreadFactory {
    public final AtomicInteger threadCount = new AtomicInteger(1);

    public NexusListenerThreadFactory(NexusReader reader) {
    }

    @Override
    public Thread newThread(Runnable r) {
        String name = "nexus-reader-listener-" + threadCount.getAndIncrement();
        Thread thread = new Thread(r, name);
        thread.setDaemon(true);
        return thread;
    }
}
