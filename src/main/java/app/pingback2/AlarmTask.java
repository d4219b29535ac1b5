/*
 * Runs when a scheduled send time arrives. If storage holds delayed pingbacks (queue type 0), it
 * dispatches a type-0 send for that time. Otherwise it re-arms the delay alarm past that time.
 */
package app.pingback2;

import pingback.log.PingbackLog;

public class AlarmTask implements Runnable {
	private static final String TAG = "PingbackManager.InternalScheduler";

	public final PingbackManager manager;
	public final long time;

	public AlarmTask(PingbackManager manager, long time) {
		this.manager = manager;
		this.time = time;

	}

	@Override
	public void run() {
		// Queue type 0: delayed pingbacks
		if ((manager.storage != null) && (manager.storage.countByType(0) > 0)) {
			manager.dispatch(0, null, time);
			PingbackLog.logVerbose(TAG, "handlePingbackScheduled, has task, from ", time);
		} else {
			if (manager.delayManager != null) {
				// With no delay manager, no new alarm is set.
				manager.delayManager.resetAlarm(time);
			}
			PingbackLog.logVerbose(TAG, "reset alarm " +
					"handlePingbackScheduled, not fit duration from ", time);
		}
	}
}
