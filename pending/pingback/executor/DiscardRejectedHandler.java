package pingback.executor;

import java.util.List;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import app.device.DeliverUtils;
import org.velreren.android.pingback.Pingback;
import pingback.log.PingbackLog;

/**
 * Rejected pingback tasks are handed to DeliverUtils.sendPingbacks with the shared database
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
        DeliverUtils.sendPingbacks(pingbacks, PingbackExecutors.sDbWriter);
    }
}
