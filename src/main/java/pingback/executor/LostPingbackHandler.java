/*
 * Rejection handler for the db pool: a rejected PingbackTask with a list gives the message
 * Pingback lost N, and a PingbackException wrapping a new RejectedExecutionException is thrown to
 * the caller of execute only when logging is enabled.
 */
package pingback.executor;

import java.util.List;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import org.velreren.android.pingback.Pingback;
import k.b.a.d.exception.PingbackException;
import pingback.log.PingbackLog;

public final class LostPingbackHandler implements RejectedExecutionHandler {

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        String pbText = "";
        RejectedExecutionException e = new RejectedExecutionException();
        if (r instanceof PingbackTask) {
            List<Pingback> pingbacks = ((PingbackTask) r).pingbacks;

            if (pingbacks != null) {
                StringBuilder sb = new StringBuilder();
                pbText = sb.append("Pingback lost ").append(pingbacks.size()).toString();
            }
        }

        // With logging off, the task and its pingbacks are dropped with no trace.
        if (PingbackLog.isEnabled()) {
            throw new PingbackException(pbText, e);
        }
    }
}
