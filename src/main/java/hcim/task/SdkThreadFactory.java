/*
 * Makes SDK worker threads with numbered names and logs each one it creates.
 */
package hcim.task;

import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.utils.L;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class SdkThreadFactory implements ThreadFactory {
    /**
     * The counter starts at 1, so the first thread is HCSDK-1, the next HCSDK-2, and so on.
     */
    public final AtomicInteger counter = new AtomicInteger(1);

    public SdkThreadFactory(final HCSDK sdk) {
        super();
    }

    @Override
    public Thread newThread(final Runnable r) {
        // getAndIncrement is atomic, so threads created at the same time still get distinct
        // numbers.
        final String name = "HCSDK-" + this.counter.getAndIncrement();
        L.d("HCSDK newThread: " + name);
        return new Thread(r, name);
    }
}
