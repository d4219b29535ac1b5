/*
 * Creates daemon threads named "nexus-reader-1", "-2" and so on from an atomic counter that starts
 * at 1, and logs each name before the thread is built. The constructor keeps nothing from its
 * reader argument.
 */
package e.k.o.nexus;

import com.iqiyi.hcim.utils.L;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NexusReaderThreadFactory implements ThreadFactory {
    public final AtomicInteger threadCount = new AtomicInteger(1);

    public NexusReaderThreadFactory(NexusReader reader) {
    }

    @Override
    public Thread newThread(Runnable r) {
        String name = "nexus-reader-" + threadCount.getAndIncrement();
        L.d("NexusReader newThread: " + name);

        Thread thread = new Thread(r, name);
        thread.setDaemon(true);
        return thread;
    }
}
