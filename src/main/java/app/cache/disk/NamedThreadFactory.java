/*
 * Thread factory that names each new thread with a fixed prefix plus a counter starting at 1, so
 * threads come out numbered #1, #2 and so on.
 */
package app.cache.disk;

import android.support.annotation.NonNull;

import app.util.StringUtils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
    public final AtomicInteger threadCount = new AtomicInteger(1);

    public NamedThreadFactory(DiskCache outer) {
        
    }
    
    @Override
    public Thread newThread(@NonNull Runnable runnable) {
        return new Thread(runnable, StringUtils.newBuilder("SPBigStringFileFactory#").append(threadCount.getAndIncrement()).toString());
    }
}
