/*
 * Base class for work that repeats on the shared looper thread: subclasses implement doWork, and
 * the tick runnable calls it and reposts itself every periodMillis while running is true.
 */
package apm.block;

import crash.util.ReportUtil;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class PeriodicJob {

    public AtomicBoolean running = new AtomicBoolean(false);
    public Runnable tick;
    public long periodMillis;

    public PeriodicJob(long periodMillis) {

        ReportUtil.randomHit(1, 10000);

        tick = new PeriodicTask(this);

        this.periodMillis = periodMillis;
        // A period of 0 falls back to 300 ms; StackSnapshotJob passes 0, so it ticks every 300 ms.
        if (0 == this.periodMillis){
            this.periodMillis = 300;
        }
    }

    public abstract void doWork();
}
