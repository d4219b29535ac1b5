/*
 * Runnable that calls CrashSender.sendPendingLogs for the sender it was built with, each time it
 * runs.
 */
package apm.core;

public class FlushTask implements Runnable {

    public final CrashSender apmThreads;

    public FlushTask(CrashSender apmThreads) {
        this.apmThreads = apmThreads;
    }

    @Override
    public void run() {
        CrashSender.sendPendingLogs(this.apmThreads);
    }
}
