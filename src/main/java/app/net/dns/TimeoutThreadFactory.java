/*
 * Names TimeoutDns pool threads TimeoutDns#1, TimeoutDns#2 and so on; each factory has its own
 * counter, so each new thread gets the next number.
 */
package app.net.dns;

import android.support.annotation.NonNull;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import app.util.StringUtils;

public class TimeoutThreadFactory implements ThreadFactory {

    public AtomicInteger threadCount = new AtomicInteger(0);

    public TimeoutThreadFactory(TimeoutDns timeoutDns) {
    }

    @Override
    public Thread newThread(@NonNull Runnable r) {
        return new Thread(r, StringUtils.startBuilder("TimeoutDns#").append(threadCount.incrementAndGet()).toString());
    }
}
