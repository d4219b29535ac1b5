/*
 * Counts pingback lifecycle events as a PingbackProcessor and hands each count to a background
 * handler. Every callback first checks enabled, and most also mark activity through
 * scheduleAutoDump. Each event is posted as message 2, carrying a category, code and value, to one
 * shared HandlerThread, so callers don't wait on the aggregation. One process-wide instance is
 * reached through getInstance, while the thread and handler are static and created when the class
 * loads.
 */
package pingback.qos;

import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

import org.velreren.android.pingback.Pingback;
import pingback.log.PingbackLog;
import pingback.processor.PingbackProcessor;

public final class QosMonitor implements PingbackProcessor {
    private static final String TAG = "PingbackManager.QosMonitor";
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    public static volatile QosMonitor instance;

    public long autoDumpDelay = 5000; // ms
    public long maxDumpDelay = 10000;
    /**
     * Static initializers run in source order, so this thread is started before the later block
     * asks it for its looper.
     */
    public static HandlerThread thread = new HandlerThread("pb-qos-handler", 10);
    static {
        thread.start();
    }
    public static Handler handler;
    public boolean enabled = true;
    /**
     * Wall-clock milliseconds of the most recent scheduleAutoDump call.
     */
    public long lastActiveTime = -1;
    /**
     * While true, the next recorded activity schedules a delayed message 1. scheduleAutoDump
     * clears the flag, and nothing here sets it back.
     */
    public boolean autoDumpPending = true;

    static {
        handler = new QosHandler(thread.getLooper());
    }

    public static QosMonitor getInstance() {
        if (instance == null) {
            synchronized (QosMonitor.class) {
                if (instance == null) {
                    instance = new QosMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * 记录 Cache Size
     */
    public void recordCacheSize(int size) {
        if (!enabled) return;
        // Posted at category 0 with code 12 and the size as the value.
        recordEvent(0, 12, size);
    }

    /**
     * 记录 Batch Size
     */
    public void recordBatchSize(int size) {
        if (!enabled) return;
        recordEvent(0, 11, size);
    }

    @Override
    public String getName() {
        return "QosMonitor";
    }

    @Override
    public void start() {
        if (!enabled) return;
        if (PingbackLog.isEnabled()) {
            PingbackLog.logVerbose(TAG, "Starting");
        }
        scheduleAutoDump();
        // After scheduling the auto dump, start posts message 3 with no payload.
        handler.sendMessage(handler.obtainMessage(3));
    }

    @Override
    public void sendAll(@Nullable List<Pingback> pingbacks) {
        if (!enabled) return;
        scheduleAutoDump();
        String descriptor = "0";
        if (pingbacks != null && !pingbacks.isEmpty()) {
            // Counted once per non-empty batch at category 0. Each pingback then adds one code 4
            // at its own category and, when it was retried, a code 5 carrying the retry count. For
            // example, three pingbacks with retry counts 0, 2 and 0 post one 13, three 4s and one
            // 5 with value 2.
            recordEvent(0, 13, 1);

            descriptor = describe(pingbacks);
            for (Pingback pingback : pingbacks) {
                int index = QosHolder.getCategoryIndex(pingback);
                //0004 成功的
                recordEvent(index, 4, 1);

                int retry = pingback.getRetryCount();
                if (retry > 0) {
                    if (PingbackLog.isEnabled()) {
                        PingbackLog.logVerbose(TAG, "Update Retry when succeeded ", pingback.getUuidString(), " @ ", retry);
                    }
                    recordEvent(index, 5, retry);
                }
            }
        }
        if (PingbackLog.isEnabled()) {
            PingbackLog.logVerbose(TAG, "Pingback succeeded ", descriptor);
        }
    }

    @Override
    public void saveAll(@Nullable List<Pingback> pingbacks) {
        if (!enabled) return;
        scheduleAutoDump();
        String descriptor = "0";
        if (pingbacks != null && !pingbacks.isEmpty()) {
            descriptor = describe(pingbacks);
            //0014
            recordEvent(0, 14, 1);
        }
        if (PingbackLog.isEnabled()) {
            PingbackLog.logVerbose(TAG, "Pingback fail ", descriptor);
        }
    }

    @Override
    public void save(@Nullable Pingback pingback, int retry) {
        if (!enabled) return;
        scheduleAutoDump();
        // Activity is marked even for a null pingback, but no event is posted.
        if (pingback == null) return;

        int index = QosHolder.getCategoryIndex(pingback);
        //0009
        recordEvent(index, 9, 1);

        // Each saved pingback adds code 9 plus exactly one of code 3 or code 2, chosen by
        // isDelayed.
        if (pingback.isDelayed()) {
            //0003
            recordEvent(index, 3, 1);
        } else {
            //0002
            recordEvent(index, 2, 1);
        }

        if (PingbackLog.isEnabled()) {
            PingbackLog.logVerbose(TAG, "Handling pingback [", retry, "]@thread-", Thread.currentThread().getId(), " ", pingback.getUuidString());
        }
    }

    @Override
    public void send(@Nullable Pingback pingback) {
        if (!enabled) return;
        scheduleAutoDump();
        if (pingback != null) {
            recordEvent(0, 1, 1);
        }
        if (PingbackLog.isEnabled()) {
            PingbackLog.logVerbose(TAG, "Adding pingback ", pingback);
        }
    }

    @Override
    public void sendWithPriority(Pingback pingback, int prior) {
        // Unlike the other callbacks, this one doesn't call scheduleAutoDump.
        if (!enabled) return;
        //0006
        recordEvent(QosHolder.getCategoryIndex(pingback), 6, 1);
        if (PingbackLog.isEnabled()) {
            PingbackLog.logVerbose(TAG, "Retrying ", pingback.getUuidString(), " @ ", prior);
        }
    }

    @Override
    public void cancelAll(List<Pingback> list) {
        if (!enabled) return;
        String desc = "0";
        if (list != null && !list.isEmpty()) {
            desc = describe(list);

            for (Pingback pb : list) {
                //0008 beforeSend
                recordEvent(QosHolder.getCategoryIndex(pb), 8, 1);
            }
        }
        if (PingbackLog.isEnabled()) {
            PingbackLog.logVerbose(TAG, "Pingback beforeSend ", desc);
        }
    }

    @Override
    public void cancel(Pingback pingback, int prior) {
        if (!enabled) return;
        int index = QosHolder.getCategoryIndex(pingback);
        int retry = pingback.getRetryCount();
        // The retry count is posted before the discard event, in the same way as in sendAll.
        if (retry > 0) {
            //0005
            recordEvent(index, 5, retry);

            if (PingbackLog.isEnabled()) {
                PingbackLog.logVerbose(TAG, "Update Retry when DISCARD ", pingback.getUuidString(), " @ ", retry);
            }
        }
        //0007
        recordEvent(index, 7, 1);

        if (PingbackLog.isEnabled()) {
            PingbackLog.logVerbose(TAG, "Discard pingback ", pingback.getUuidString());
        }
    }

    public final void scheduleAutoDump() {
        lastActiveTime = System.currentTimeMillis();
        if (autoDumpPending) {
            // message 1: delayed auto dump
            if (handler.hasMessages(1)) {
                PingbackLog.logVerbose(TAG, "Auto dump is started");
            } else {
                handler.removeMessages(1);
                // Fires autoDumpDelay ms from now, which is 5000 by default.
                handler.sendEmptyMessageDelayed(1, autoDumpDelay);
                PingbackLog.logVerbose(TAG, "Scheduling auto dump ");
            }
            autoDumpPending = false;
        }
    }

    public final void recordEvent(int q, int w, int e) {
        // reuse a pooled message when one is available
        QosHandler.QosMessage message = QosHandler.QosMessage.POOL.acquire();
        if (message == null) {
            message = new QosHandler.QosMessage(q, w, e);
        } else {
            message.set(q, w, e);
        }
        handler.sendMessage(handler.obtainMessage(2, message));
    }

    public final String describe(@NonNull List<Pingback> pingbacks) {
        String desc;
        // Without logging, only the count is built, for example "total count - 3".
        if (!PingbackLog.isEnabled()) {
            desc = new StringBuilder().append("total count - ").append(pingbacks.size()).toString();
        } else {
            StringBuilder s = new StringBuilder(pingbacks.size());
            s.append(", uuids: [");
            for (Pingback p : pingbacks) {
                s.append(p.getUuidString());
                s.append(",");
            }
            // Drops the trailing comma, so two pingbacks with ids a and b give ", uuids: [a,b]".
            // Callers pass only non-empty lists.
            s.deleteCharAt(s.length() - 1).append("]");
            desc = s.toString();
        }
        return desc;
    }

}
