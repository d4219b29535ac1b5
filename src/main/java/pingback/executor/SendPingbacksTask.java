/*
 * Sending task: first calls cancelAll on the main monitor for its pingbacks, then turns them into
 * requests and sends each with the shared callback. GET pingbacks and non-merge POST pingbacks
 * each get a request of their own, while merge-mode POST pingbacks are grouped by PingbackKey into
 * one request per key. Requests are sent in the order their first pingback appears in the list.
 */
package pingback.executor;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.velreren.android.pingback.Pingback;
import k.b.a.d.internal.MainPingbackMonitor;
import pingback.log.PingbackLog;
import app.pingback.post.PingbackCallback;
import app.pingback.post.PingbackKey;
import app.pingback.post.PingbackPostBatch;
import app.pingback.post.PingbackRequestGet;
import app.pingback.post.PingbackRequestPost;
import app.pingback.post.PingbackSender;

public final class SendPingbacksTask extends PingbackTask {
    public final PingbackCallback sender;

    @Override
    public void run() {
        MainPingbackMonitor.getInstance().cancelAll(pingbacks);

        int count = pingbacks.size();
        // Millisecond timestamp that only pairs the start and done log lines.
        long submitId = System.currentTimeMillis();
        if (PingbackLog.isEnabled()) {
            PingbackLog.logVerbose("PingbackManager.PingbackExecutorUtil", "[senderExecutor][", submitId, "] Start sending pingbacks count: ", count);
        }

        List<Pingback> pingbackList = pingbacks;
        PingbackCallback callback = sender;
        List<PingbackSender> requests = new LinkedList<>();
        // Built only when a merge-mode POST pingback turns up.
        HashMap<PingbackKey, PingbackPostBatch> batchMap = null;
        for (Pingback pingback : pingbackList) {
            PingbackSender request;
            if (!pingback.isPost()) {
                // Merge mode is ignored for GET: such a pingback is still sent alone, with a
                // warning when logging is on.
                if (PingbackLog.isEnabled() && pingback.isMergeMode()) {
                    PingbackLog.logWarning("PingbackManager.PingbackRequestFactory", "Invalid pingback: BATCH and GET, ", pingback);
                }
                request = new PingbackRequestGet(pingback);
            } else {
                if (pingback.isMergeMode()) {
                    if (batchMap == null) {
                        batchMap = new HashMap<>(2);
                    }
                    // batch pingbacks sharing the same key go into one request
                    PingbackKey key = new PingbackKey(pingback);
                    // Example: three merge pingbacks with equal keys give one request; the first
                    // opens it and the other two are appended to its pingbacks list.
                    PingbackPostBatch batchRequest = batchMap.get(key);
                    if (batchRequest == null) {
                        PingbackPostBatch newRequest;
                        // Pingbacks without default params go in a plain PingbackPostBatch; with
                        // them, PingbackRequestPost folds the shared params into "cm".
                        if (!key.realtime) {
                            newRequest = new PingbackPostBatch(pingback);
                        } else {
                            newRequest = new PingbackRequestPost(pingback);
                        }
                        batchMap.put(key, newRequest);
                        // The request joins the send list when its first pingback opens it; later
                        // pingbacks are added through the map, and all sends wait until the loop
                        // ends.
                        requests.add(newRequest);
                        // Skips the add below so the new batch is not listed twice.
                        continue;
                    }
                    batchRequest.pingbacks.add(pingback);
                    continue;
                }
                request = new PingbackRequestPost(pingback);
            }
            requests.add(request);
        }
        for (PingbackSender request : requests) {
            request.send(callback);
        }

        if (PingbackLog.isEnabled()) {
            PingbackLog.logVerbose("PingbackManager.PingbackExecutorUtil", "[senderExecutor][", submitId, "] Done sending pingbacks count: ", count);
        }
    }

    public SendPingbacksTask(List<Pingback> pingbacks, PingbackCallback sender) {
        super(pingbacks);
        this.sender = sender;
    }
}
