/*
 * Callable that asks the sender's callback to build app data from a title, a cache preference and
 * an attempt count, and returns the result as an Object so it can be submitted to an executor and
 * read from the Future.
 */
package apm.core;

import java.util.concurrent.Callable;

public class FrameStatsQuery implements Callable<Object> {

    public final CrashSender apmThreads;
    public final String title;
    public final boolean preferCache;
    public final int attempts;
    public FrameStatsQuery(CrashSender apmThreads, String title, boolean preferCache, int attempts) {
        this.apmThreads = apmThreads;
        this.title = title;
        this.preferCache = preferCache;
        this.attempts = attempts;
    }

    @Override
    public Object call() {
        return this.apmThreads.callback.buildAppData(this.title, this.preferCache, this.attempts);
    }
}
