/*
 * Names pool threads "LegacyImageLoaderImpl:network:1", ":2" and so on. The AtomicInteger keeps
 * the numbers distinct across concurrently created threads.
 */
package app.image.cache;

import app.util.StringUtils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NetworkThreadFactory implements ThreadFactory {
    public final AtomicInteger threadCount = new AtomicInteger(1);

    public NetworkThreadFactory(LegacyImageLoader loader) {
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, StringUtils.newBuilder("LegacyImageLoaderImpl:network:").append(threadCount.getAndIncrement()).toString());
    }
}
