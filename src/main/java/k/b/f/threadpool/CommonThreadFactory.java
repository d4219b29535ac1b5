/*
 * Names common-pool threads 'CommonThreadPool #1', '#2' and so on; the atomic counter gives
 * concurrent calls distinct numbers.
 */
package k.b.f.threadpool;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import app.util.StringUtils;

public class CommonThreadFactory implements ThreadFactory {
    public final AtomicInteger counter = new AtomicInteger(1);

    public CommonThreadFactory(ThreadPoolManager threadPoolManager) {
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, StringUtils.newBuilder("CommonThreadPool #").append(counter.getAndIncrement()).toString());
    }
}
