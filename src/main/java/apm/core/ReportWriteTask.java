/*
 * Callable that passes a prepared JSON report and an entry limit to the sender's callback onCrash,
 * with an empty third argument, and returns null, so the write can run on an executor and be
 * awaited.
 */
package apm.core;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public class ReportWriteTask implements Callable<Object> {

    public final CrashSender apmThreads;

    public final JSONObject report;
    public final int maxEntries;
    public ReportWriteTask(CrashSender apmThreads, JSONObject report, int maxEntries) {
        this.apmThreads = apmThreads;
        this.report = report;
        this.maxEntries = maxEntries;
    }

    @Override
    public Object call() {
        this.apmThreads.callback.onCrash(report, maxEntries, "");
        return null;
    }
}
