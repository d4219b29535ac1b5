/*
 * Names parser-pool threads 'ParserThreadPool#1', '#2' and so on; the atomic counter gives
 * concurrent calls distinct numbers.
 */
package k.b.f.threadpool;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import app.util.StringUtils;

public final class ParserThreadFactory implements ThreadFactory {
    public final AtomicInteger counter = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, StringUtils.newBuilder("ParserThreadPool#").append(counter.getAndIncrement()).toString());
    }
}
