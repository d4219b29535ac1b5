/*
 * Process-wide scheduler, created lazily as a singleton, that picks which stored pingbacks go out
 * with each send. dispatch wraps a request in a SendTask on the high-priority or scheduler
 * executor. The task calls queryPingbacks to pick the batch, and when that is empty it calls
 * handleEmptyQuery to queue the pingback or re-arm the delay alarm. scheduleSend posts an
 * AlarmTask that dispatches type 0 while delayed pingbacks remain. Storage, sender and delay
 * manager come from the PingbackRuntime singleton.
 */
package app.pingback2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;

import org.velreren.android.pingback.Pingback;
import app.pingback.post.PingbackCallback;
import k.b.a.d.internal.MainPingbackMonitor;
import k.b.a.d.internal.PingbackConfig;
import pingback.executor.PingbackExecutors;
import pingback.log.PingbackLog;
import pingback.storage.PingbackDataSource;
import pingback.storage.PingbackSQLiteDataSource;

public final class PingbackManager {
	private static final String TAG = "PingbackManager.InternalScheduler";

	/**
	 * Volatile so the double-checked locking in getInstance publishes a fully built manager.
	 */
	public static volatile PingbackManager instance;

	public PingbackCallback schedulerCallback;
	public PingbackRuntime config;

    public MainPingbackMonitor sender;
    public DelayManager delayManager;
    public PingbackDataSource storage;

    /**
     * Reuses the runtime's data source, or creates a SQLite one and registers it as the executors'
     * DB writer and in the runtime so later managers share it. sender and delayManager are copied
     * from the runtime as they are now.
     */
    public PingbackManager(Context context) {
		schedulerCallback = new SchedulerCallback(this);
        config = PingbackRuntime.getInstance();

        PingbackDataSource source = config.storage;

        if (source == null) {
            source = new PingbackSQLiteDataSource(context);
            PingbackExecutors.sDbWriter = source;
            config.storage = source;
        }

        storage = source;
        sender = config.scheduler;
        delayManager = config.delayManager;
	}

    /**
     * A non-positive time means now; the storage check happens in an AlarmTask run through
     * PingbackExecutors.
     */
    public void scheduleSend(long expectedTime) {
        long time = expectedTime;

        if (time <= 0) {
            time = System.currentTimeMillis();
        }

        PingbackExecutors.executeOn(new AlarmTask(this, time), false);
    }

	/**
	 * The same pingback is both the task's instance and its payload. Only instant pingbacks use
	 * the high-priority executor; null pingbacks from flush and alarms use the scheduler executor.
	 */
	public void dispatch(int type, @Nullable Pingback pingback, long time) {
		SendTask task = new SendTask(this, pingback, pingback, type, time);

        boolean shouldSendASAP = pingback != null && pingback.isInstant();
		Executor executor = shouldSendASAP ? PingbackExecutors.getHighExecutor()
                : PingbackExecutors.getSchedulerExecutor();

        executor.execute(task);
    }

	/**
     * Query the following pingbacks to be sent.
     * @param type     dispatch type (0: delay time up, 1: client start, 3: new pingback)
     * @param pingback current pingback, may be null
     * @param time     expected time
     * @return list of pingbacks
     */
	@NonNull
	public final List<Pingback> queryPingbacks(int type, Pingback pingback, long time) {
		List<Pingback> result = null;
		long expected;

		switch (type) {
			case 0:
				expected = (time > 0) ? time : System.currentTimeMillis();

                // Fetch pingbacks due within the next minute.
				result = storage.getAllPingbacksSince(expected + 60000L);
				break;

			case 1:
				result = storage.getPingbacksByType(System.currentTimeMillis(), -1);
				break;
			case 3:

                // A type-3 pingback with an empty URL is only logged, so result stays null and an
                // empty list is returned.
                if (pingback != null && !TextUtils.isEmpty(pingback.getUrlOrDefault())) {
                    int policy = pingback.getTimingPolicy();
                    // One below maxRetry; for example, maxRetry 5 gives 4, so once 4 delayed
                    // pingbacks are stored the new one is sent with them.
                    int saveLimit = PingbackConfig.maxRetry - 1;
                    boolean shouldAppendCurrentPingback = false;

                    // Policy 0 sends stored pingbacks up to now plus this delay once saveLimit are
                    // queued. Policy 1 always sends up to saveLimit stored ones with the current
                    // one. Policy 2 sends queueLimit stored ones with the current one once that
                    // many are queued. Any other case leaves result null.
                    switch (policy) {
                        case 0:
                            if (storage.countByType(policy) >= saveLimit) {
                                long delay = pingback.getDelayMillis();
                                result = storage.getAllPingbacksSince(System.currentTimeMillis() + delay);
                                shouldAppendCurrentPingback = true;
                            }
                            break;

                        case 1:
                            // Send old queued pingbacks as well as current pingback.
                            result = storage.getPingbacksSince(policy, saveLimit,
                                    System.currentTimeMillis());

                            shouldAppendCurrentPingback = true;
                            break;

                        case 2: {
                            int queueLimit = PingbackConfig.maxQueue - 1;

                            if (storage.countByType(policy) >= queueLimit) {
                                result = storage.getPingbacks(policy, queueLimit);
                                shouldAppendCurrentPingback = true;
                            }

                            break;
                        }
                    }


                    // The current pingback goes last; a new list is made only when storage
                    // returned none.
                    if (shouldAppendCurrentPingback) {
                        if (result == null) {
                            result = new LinkedList<>();
                        }

                        result.add(pingback);
                    }
                } else {
                    PingbackLog.logDebug(TAG, "Pingback with empty url: ", pingback);
                }

                break;
		}



        // Guaranteed pingbacks stay stored with send count 1, and a retry is counted if they were
        // already sent once; any that fail to re-save are dropped from this send. Other saved
        // pingbacks are deleted, and if the delete count differs from the list size, all of them
        // are removed from this send.
        if (result != null) {
            List<Pingback> toSave = new ArrayList<>();
            List<Pingback> wasFailed = new ArrayList<>();

            for (Pingback p : result) {
                if (p.isGuaranteed()) {

                    // Already sent once: count a retry.
                    if (p.getSendCount() == 1) {
                        p.onRetry();
                    }

                    p.setSendCount(1);

                    // Update the retry count of this pingback.
                    long inserted = storage.insertOne(p);

                    if (inserted <= 0) {
                        wasFailed.add(p);
                    }

                } else if (p.isSaved()){
                    toSave.add(p);
                }
            }

            if (!toSave.isEmpty()) {
                int deleted = storage.deleteAll(toSave);

                if (deleted != toSave.size()) {
                    result.removeAll(toSave);
                }
            }

            if (!wasFailed.isEmpty()) {
                result.removeAll(wasFailed);
            }

        } else {
			// An empty immutable list makes SendTask fall back to handleEmptyQuery.
			result = Collections.emptyList();
        }

        return result;
    }

	/**
	 * The context is used only by the call that creates the instance; later calls ignore it.
	 */
	public static PingbackManager getInstance(Context context) {
		if (instance == null) {
			synchronized (PingbackManager.class) {
				if (instance == null) {
					instance = new PingbackManager(context);
				}
			}
		}

		return instance;
	}

	/**
	 * Dispatches type 1 with no pingback, which runs on the scheduler executor.
	 */
	public void flush() {
        dispatch(1, null, System.currentTimeMillis());
    }

	/**
	 * Called when a query selected nothing. Types 3 and 4 store the pingback, and a delay-policy
	 * pingback gets a fresh target that is added to the delay manager. If the insert fails, the
	 * pingback is sent at once with zero delay. Type 0 re-arms the alarm past time; type 1 only
	 * logs.
	 */
	public final void handleEmptyQuery(int type, Pingback pingback, long time) {
		switch (type) {
			case 3:
			case 4:
				if (pingback == null) {
					break;
				}

                int delayMode = pingback.getTimingPolicy();

				if (delayMode == 0) {
					pingback.updateDelayTarget();
				}

                long id = storage.insertOne(pingback);

                if (id <= 0) {

                    // fail on adding to queue, send ASAP instead;
                    pingback.setDelay(0);

                    List<Pingback> pingbacks = Collections.singletonList(pingback);
                    PingbackExecutors.sendPingbacksQueued(pingbacks, schedulerCallback);

                } else {
                    if (delayMode == 0) {

                        if (delayManager != null) {
                            delayManager.addTargetTime(pingback.getDelayTargetTime());
                        }

                    } else if (delayMode != 2) {
                        // After a successful insert only policies 0 and 2 recycle the pingback
                        // object; other policies skip recycle.
                        break;
                    }

                    pingback.recycle();
                }
                break;

			case 0:
                PingbackLog.logVerbose(TAG, "DELAY_TIME_UP query nothing by time: ",
                        time, " and resetAlarm");

                if (delayManager != null) {
                    delayManager.resetAlarm(time);
                }
                break;
			case 1:
                PingbackLog.logVerbose(TAG, "CLIENT_START query nothing by time:", time);

                break;
			default:
				break;
		}
	}
}
