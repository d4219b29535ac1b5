/*
 * On rejection of a PingbackTask, applies common params to each of its pingbacks and queues them
 * for the database through sDbWriter; other runnables are dropped.
 */
package pingback.executor;

import java.util.List;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import org.velreren.android.pingback.Pingback;
import pingback.log.PingbackLog;

public final class SaveRawRejectedHandler implements RejectedExecutionHandler {
    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        PingbackLog.logVerbose("PingbackManager.PingbackExecutorFactory", "Rejected: saving rejected pingbacks (without preprocess).");
        if (!(r instanceof PingbackTask)) {
            return;
        }

        List<Pingback> pingbacks = ((PingbackTask) r).pingbacks;

        if (null != pingbacks && !pingbacks.isEmpty()) {
            for (Pingback pb : pingbacks) {
                pb.applyCommonParams();
            }
        }
        // A null or empty list still reaches sendPingbacks, which returns without queuing
        // anything.
        PingbackExecutors.sendPingbacks(pingbacks, PingbackExecutors.sDbWriter);
    }
}
