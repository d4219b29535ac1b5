/*
 * Base for pingback senders: subclasses implement send, and all of them share a user agent built
 * once from the SDK version and a common result handler. handleResponse takes the pingbacks of one
 * request and, through the scheduler reached from the callback, deletes and recycles them after
 * success, or after failure drops expired and exhausted ones and re-queues retryable ones with new
 * delay targets. The callback must be a SchedulerCallback, since both outcomes cast it to reach
 * its manager.
 */
package app.pingback.post;

import android.support.annotation.Nullable;

import pingback.executor.PingbackExecutors;
import app.http.HttpResponse;
import app.pingback2.DelayManager;
import app.pingback2.PingbackManager;
import app.pingback2.SchedulerCallback;
import k.b.a.d.internal.PingbackProperties;
import pingback.log.PingbackLog;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.pingback.Pingback;

abstract public class PingbackSender {
    private static final String TAG = "PingbackManager.Sender";
    private static final String SCHEDULER_TAG = "PingbackManager.InternalScheduler";

    /**
     * Shared by all senders; set lazily in the constructor and sent by subclasses as the
     * User-Agent header.
     */
    public static volatile String userAgent;

    abstract public void send(PingbackCallback callback);

    public PingbackSender() {
        // Double-checked locking: volatile makes the assigned string visible to other threads, and
        // the lock lets only one constructor build it.
        if (userAgent == null) {
            synchronized (PingbackSender.class) {
                if (userAgent == null) {
                    userAgent = "pingback sdk v" + PingbackProperties.versionName;
                }
            }
        }
    }

    public void handleResponse(final List<Pingback> pingbacks,
                               @Nullable HttpResponse<Object> response,
                               @Nullable PingbackCallback callback) {
        // A null response ends handling with no storage or retry work, so these pingbacks are
        // neither deleted nor rescheduled here.
        if (response == null) {
            PingbackLog.logAlert(TAG, "Null response, Dropping pingback. Have you initialized Network library?");
            return;
        }
        // Without a callback neither branch can reach the scheduler, so nothing more happens.
        if (callback == null) return;
        if (response.exception == null) {
            PingbackManager scheduler = ((SchedulerCallback) callback).manager;
            scheduler.sender.sendAll(pingbacks);
            if (pingbacks != null && !pingbacks.isEmpty()) {
                DelayManager delayManager = scheduler.delayManager;
                if (delayManager != null) {
                    delayManager.updateAlarm(pingbacks);
                }
                PingbackLog.logDebug(SCHEDULER_TAG, "===== Success: ", pingbacks.size(), " pingbacks sent.");
                for (Pingback pingback : pingbacks) {
                    // Persisted pingbacks are deleted from storage before each one is recycled, so
                    // the list must not be used after this loop.
                    if (pingback.isPersistent()) {
                        scheduler.storage.deleteOne(pingback);
                    }
                    pingback.recycle();
                }
            }
        } else {
            Exception e = response.exception;
            PingbackManager scheduler = ((SchedulerCallback) callback).manager;
            scheduler.sender.saveAll(pingbacks);
            if (pingbacks != null && !pingbacks.isEmpty()) {
                List<Pingback> retryList = new ArrayList<>();
                // pingbacks created more than 7 days ago are dropped
                long expireTime = System.currentTimeMillis() - 604800000L;
                long latestScheduleTime = 0L;
                long latestRetryTime = 0L;
                for (Pingback pingback : pingbacks) {
                    long createTime = pingback.getCreateTime();
                    // A createTime of 0 or less never counts as expired.
                    if (createTime > 0L && createTime < expireTime) {
                        if (PingbackLog.debugEnabled) {
                            PingbackLog.logDebug(SCHEDULER_TAG, "This Pingback is old enough, dropping.", pingback);
                        }
                        if (pingback.isPersistent()) {
                            scheduler.storage.deleteOne(pingback);
                        }
                        scheduler.sender.cancel(pingback, 5000);
                        continue;
                    }
                    // Tracks the furthest delay target among non-expired pingbacks so the alarm is
                    // reset once after the loop.
                    if (pingback.getDelayTargetTime() > latestScheduleTime) {
                        latestScheduleTime = pingback.getDelayTargetTime();
                    }
                    String message = "";
                    if (pingback.isRetryable()) {
                        // tryRetry decides whether another attempt is allowed, and the retry count
                        // becomes the send priority.
                        if (pingback.tryRetry()) {
                            scheduler.sender.sendWithPriority(pingback, pingback.getRetryCount());
                            if (PingbackLog.debugEnabled) {
                                PingbackLog.logDebug(SCHEDULER_TAG, "Scheduling retry No.",
                                        pingback.getRetryCount(), " ", pingback);
                            }
                            if (pingback.isPersistent()) {
                                // Persistent pingbacks are stored again with their send count
                                // reset to 0.
                                pingback.setSendCount(0);
                                scheduler.storage.insertOne(pingback);
                            }
                            retryList.add(pingback);
                            // updateDelayTarget returns the next retry time; only the latest one
                            // is added to the delay manager after the loop.
                            long retryTime = pingback.updateDelayTarget();
                            if (retryTime > latestRetryTime) {
                                latestRetryTime = retryTime;
                            }
                        } else {
                            // Each drop reason passes its own code to cancel: expired, retries
                            // used up, or not retryable.
                            scheduler.sender.cancel(pingback, 1001);
                            if (PingbackLog.debugEnabled) {
                                if (e != null) {
                                    message = e.getMessage();
                                }
                                PingbackLog.logError(SCHEDULER_TAG, "Drop pingback after retry ", pingback, ", ", message);
                            }
                        }
                    } else {
                        scheduler.sender.cancel(pingback, 1000);
                        if (PingbackLog.debugEnabled) {
                            if (e != null) {
                                message = e.getMessage();
                            }
                            PingbackLog.logError(SCHEDULER_TAG, "Drop pingback due to request failure. ", pingback,
                                    ", ", message);
                        }
                    }
                }
                DelayManager delayManager = scheduler.delayManager;
                if (delayManager != null) {
                    // A value of 0 means nothing was recorded, so that alarm step is skipped.
                    if (latestScheduleTime > 0L) {
                        delayManager.resetAlarm(latestScheduleTime);
                    }
                    if (latestRetryTime > 0L) {
                        scheduler.delayManager.addTargetTime(latestRetryTime);
                    }
                }
                if (!retryList.isEmpty()) {
                    // Retried pingbacks are handed back to the executors together with the
                    // scheduler's storage.
                    PingbackExecutors.sendPingbacks(retryList, scheduler.storage);
                }
            }
            if (PingbackLog.debugEnabled) {
                PingbackLog.logWarn(TAG, "Failed: ", pingbacks == null ? 0 : pingbacks.size(), " ", pingbacks);
            }
            if (e != null) PingbackLog.logAlert(TAG, e);
        }
    }
}
