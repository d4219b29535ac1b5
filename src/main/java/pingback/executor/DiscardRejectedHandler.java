package pingback.executor;

import java.util.List;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import org.velreren.android.pingback.Pingback;
import pingback.log.PingbackLog;

/**
 * Rejected pingback tasks are handed to PingbackExecutors.sendPingbacks with the shared database
 * writer. Rejected runnables of any other type are dropped without a trace.
 */
public final class DiscardRejectedHandler implements RejectedExecutionHandler {

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        PingbackLog.logVerbose("PingbackManager.PingbackExecutorFactory", "Rejected: saving rejected pingbacks.");
        if (!(r instanceof PingbackTask)) {
            return;
        }
        List<Pingback> pingbacks = ((PingbackTask) r).pingbacks;
        PingbackExecutors.sendPingbacks(pingbacks, PingbackExecutors.sDbWriter);
    }
}
