/*
 * Names pool threads "LegacyImageLoaderImpl:disk:1", ":2" and so on. The AtomicInteger gives each
 * thread a distinct number, even when threads are created concurrently.
 */
package app.image.cache;

import app.util.StringUtils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class DiskThreadFactory implements ThreadFactory {
    public final AtomicInteger threadCount = new AtomicInteger(1);

    public DiskThreadFactory(LegacyImageLoader loader) {
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, StringUtils.newBuilder("LegacyImageLoaderImpl:disk:").append(threadCount.getAndIncrement()).toString());
    }
}
