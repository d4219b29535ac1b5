/*
 * Keeps a list of wall-clock target times and one pending MSG_SEND_DELAY message on a background
 * handler thread for the chosen head time. addTargetTime merges a new target into the list,
 * folding targets within PERIOD of the first or last entry, and re-arms the alarm. resetAlarm
 * drops targets at or before a time and arms the next one. When the message fires, the handler
 * asks the registered PingbackManagerImpl runtime to schedule a send for that time, but only if a
 * device info provider reports support. Both list-mutating methods are synchronized on this
 * instance.
 */
package app.pingback2;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;
import android.support.annotation.NonNull;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import app.device.DeliverUtils;
import app.pingback.device.DeviceInfoProvider;
import app.pingback.util.DeviceInfo;
import org.velreren.android.pingback.Pingback;
import pingback.log.PingbackLog;

public class DelayManager {

	private static final String TAG = "PingbackManager.DelayManager";
	/**
	 * Merge window of 5000 ms: a target this close after the first entry, or before or just after
	 * the last entry, replaces or is absorbed by it instead of adding an entry.
	 */
	private static final long PERIOD = 5 * 1000L;
	/**
	 * Target times in epoch milliseconds, compared with System.currentTimeMillis; middle inserts
	 * are followed by a sort so the head is the earliest.
	 */
	public LinkedList<Long> targetTimes = new LinkedList<>();
	/**
	 * Handler on the background looper; the callers in this class cancel before scheduling, so at
	 * most one delay message is pending from them.
	 */
	public Handler handler;

	public DelayManager() {
        // The thread must be started before getLooper, which otherwise returns null.
        HandlerThread thread = new HandlerThread("pb-delay-handler", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        handler = new DelayHandler(thread.getLooper());
	}

	/**
	 * Merges target and re-arms the alarm; alarmTime stays -1 when the head was not replaced, and
	 * then expired heads are pruned and the alarm moves to the first future entry. Example with
	 * head F: F+3000 replaces the head and becomes the alarm, F-6000 is prepended and becomes the
	 * alarm, F-3000 is dropped, and F+20000 is appended while the alarm is recomputed from the
	 * pruned head.
	 */
	public synchronized void addTargetTime(long target) {
		long alarmTime = -1;

		if (targetTimes.isEmpty()) {
			// First alarm to add.
			targetTimes.addFirst(target);
			alarmTime = target;
		} else {
			long firstTarget = targetTimes.getFirst();

			// Targets more than PERIOD before the head are prepended in the else branch; targets
			// in [head-PERIOD, head] change nothing.
			if (target >= firstTarget - PERIOD) {
				if (target > firstTarget) {
					// A target at most PERIOD after the head replaces it, so the alarm moves later
					// by no more than 5000 ms.
					if (target <= firstTarget + PERIOD) {
						// New target to be the first one;
						targetTimes.removeFirst();
						targetTimes.addFirst(target);
						alarmTime = target;
					} else {
						// mTargetTimeList.size could be 1 now.
						if (targetTimes.size() == 1) {
							targetTimes.addLast(target);
						} else {
							long lastTarget = targetTimes.getLast();

							// Much earlier than the last one: keep it as a separate target.
							if (target < lastTarget - PERIOD) {
								targetTimes.addLast(target);
								Collections.sort(targetTimes);
							} else {
								// Targets in [last-PERIOD, last] are absorbed by the last entry
								// and add nothing.
								if (target > lastTarget) {
									// New target to be the last one
									if (target > lastTarget + PERIOD) {
										targetTimes.addLast(target);
										Collections.sort(targetTimes);
									} else {
										// Replace the last one
										targetTimes.removeLast();
										targetTimes.addLast(target);
									}
								}
							}
						}

					}
				}
			} else {
				targetTimes.addFirst(target);
				alarmTime = target;
			}

		}

		// Still -1 here when the head was not replaced, so the alarm is recomputed from the list
		// instead of from target.
		if (alarmTime <= 0) {
			if (PingbackLog.debugEnabled) {
				PingbackLog.logVerbose(TAG, "No need to update alarm.");
			}

			// Entries due within the next 500 ms count as expired and are dropped.
			long compareTime = System.currentTimeMillis() + 500;

			// Drop expired targets and find the next one.
			while (true) {

				if (targetTimes.isEmpty()) {
					break;
				} else {
					alarmTime = targetTimes.getFirst();

					if (alarmTime > compareTime) {

						break;
					} else {
						targetTimes.removeFirst();

						if (targetTimes.isEmpty()) {
							// All targets expired: fire shortly.
							alarmTime = compareTime + 2000;
							break;
						}
					}
				}
			}

			// Stays -1 only if the loop met an empty list, and then the pending alarm is left as
			// it is.
			if (alarmTime > 0) {
				cancelAlarm();
				scheduleAlarm(alarmTime);
			}

		} else {
			if (PingbackLog.debugEnabled) {
				PingbackLog.logVerbose(TAG, "New targetTime added.");
			}

			cancelAlarm();
			scheduleAlarm(alarmTime);
		}

        if (PingbackLog.isEnabled()) {
            PingbackLog.logVerbose(TAG, "[AFTER ADD] Current mTargetTimeList: ",
                    String.valueOf(targetTimes));
        }
    }

    /**
     * Converts the wall-clock target into a delay and posts the message at uptime plus that delay,
     * carrying the target in msg.obj. A past target gives a negative delay, so the message is
     * delivered as soon as the looper reaches it.
     */
    public final void scheduleAlarm(long scheduleTime) {
        long delay = scheduleTime - System.currentTimeMillis();

        if (PingbackLog.debugEnabled) {
            PingbackLog.logVerbose(TAG, "Schedule next alarm: ",
                    scheduleTime, "(", delay, ")");
        }

        Message msg = handler.obtainMessage(MSG_SEND_DELAY, scheduleTime);
        handler.sendMessageAtTime(msg, SystemClock.uptimeMillis() + delay);
    }

    /**
     * Removes the pending message only; targetTimes is left unchanged.
     */
    public final void cancelAlarm() {
        if (PingbackLog.debugEnabled) {
            PingbackLog.logVerbose(TAG, "Removing previous messages...");
        }

        handler.removeMessages(MSG_SEND_DELAY);
    }

    private static final int MSG_SEND_DELAY = 1;

    /**
     * Runs on the pb-delay-handler thread, not the caller's.
     */
    private static final class DelayHandler extends Handler {
        DelayHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (MSG_SEND_DELAY == msg.what) {
                Long alarmTime = (Long) msg.obj;

                // A message without a time is treated as due now.
                if (alarmTime == null) {
                    alarmTime = System.currentTimeMillis();
                }

                PingbackService pm = PingbackInitializer.getManager();

                // Only a PingbackManagerImpl service is asked to send; any other registered
                // service ignores the alarm.
                if (pm instanceof PingbackManagerImpl) {
                    Context context = DeliverUtils.context;
                    DeviceInfoProvider provider = DeviceInfo.provider;
                    // Needs DeviceInfo.provider set and supporting the shared delivery context;
                    // otherwise the message is consumed without a send.
                    boolean supported = provider != null && provider.isSupported(context);

                    if (supported) {
                        PingbackManagerImpl manager = (PingbackManagerImpl) pm;
                        manager.runtime.scheduleSend(alarmTime);
                    }
                }
            }
        }
	}

    /**
     * Moves the alarm to the latest delay target among the given pingbacks.
     * @param pingbacks pingbacks to check
     */
    public void updateAlarm(@NonNull List<Pingback> pingbacks) {
        // Only delayed pingbacks with a positive target count, so a list without them leaves the
        // alarm untouched. resetAlarm then arms the first queued target after the maximum, not the
        // maximum itself.
        long maxDelayTime = 0L;

        for (Pingback item : pingbacks) {
            if (item.isDelayed() && (item.getDelayTargetTime() > maxDelayTime)) {
                maxDelayTime = item.getDelayTargetTime();
            }
        }

        if (maxDelayTime > 0) {
            PingbackLog.logVerbose(TAG,
                    "Update alarm to match the max targetTime: ", maxDelayTime);
            resetAlarm(maxDelayTime);
        }
    }

    /**
     * Cancels the alarm, removes each queued target at or before max(scheduledTime, now) and arms
     * the first later one. Example: for [t1, t2, t3] with t1 <= scheduledTime < t2, t1 is dropped
     * and t2 is armed. An empty list, or one emptied here, leaves no alarm pending.
     */
    public synchronized void resetAlarm(long scheduledTime) {
        cancelAlarm();

        if (targetTimes.isEmpty()) {
            return;
        }

        long now = System.currentTimeMillis();

        if (scheduledTime < now) {
            scheduledTime = now;
        }

        Iterator<Long> itr = targetTimes.iterator();
        Long item;

        while (itr.hasNext()) {
            item = itr.next();
            if (item > scheduledTime) {
                scheduleAlarm(item);
                break;
            } else {
                itr.remove();
            }
        }

        if (PingbackLog.isEnabled()) {
            PingbackLog.logVerbose(TAG, "Current queued timestamp: ", String.valueOf(targetTimes));
        }
    }
}
