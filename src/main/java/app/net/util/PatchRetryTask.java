/*
 * Runs Tinker's patch retry check with the load reporter's context and logs when onPatchRetryLoad
 * returns true. TinkerLoadReporter starts it on a new thread after every load result.
 */
package app.net.util;

import com.tencent.tinker.lib.util.UpgradePatchRetry;

import tinker.log.TinkerConsoleLog;

public class PatchRetryTask implements Runnable {
    public final TinkerLoadReporter reporter;

    public PatchRetryTask(TinkerLoadReporter reporter){
        this.reporter = reporter;
    }
    @Override
    public void run() {
        if (UpgradePatchRetry.getInstance(TinkerLoadReporter.retryContext(reporter)).onPatchRetryLoad()) {
            TinkerConsoleLog.log("onPatchRetryLoad.");
        }
    }
}
