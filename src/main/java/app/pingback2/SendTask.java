/*
 * Carries out one dispatch on an executor. It records the pingback with the sender, asks
 * PingbackManager.queryPingbacks for the batch and re-stores a guaranteed pingback. Then it sends
 * a non-empty batch through the queued sender, or passes an empty result to handleEmptyQuery.
 */
package app.pingback2;

import java.util.List;

import org.velreren.android.pingback.Pingback;
import pingback.executor.PingbackExecutors;
import pingback.executor.PingbackTask;
import pingback.log.PingbackLog;

public class SendTask extends PingbackTask {
    private static final String TAG = "PingbackManager.InternalScheduler";

    public final PingbackManager manager;

    public final int type;
    public final long time;
    public final Pingback pingback;

	public SendTask(PingbackManager manager, Pingback instance, Pingback pingback, int type, long time) {
		super(instance);
		this.manager = manager;
		this.pingback = pingback;
		this.type = type;
		this.time = time;
	}

	@Override
	public void run() {
		manager.sender.save(pingback, type);
		List<Pingback> result = manager.queryPingbacks(type, pingback, time);

		// Inserted after the query, so the stored copy reflects any send count the query set on
		// it.
		if ((pingback != null) && (pingback.isGuaranteed())) {
			manager.storage.insertOne(pingback);
		}

		if (PingbackLog.debugEnabled) {
			PingbackLog.logVerbose(TAG, "Pingbacks ready to send: ",
					result.size(), " ", result);
		}

		if (!result.isEmpty()) {
			PingbackExecutors.sendPingbacksQueued(result, manager.schedulerCallback);
		} else {
			manager.handleEmptyQuery(type, pingback, time);
		}
	}
}
