/*
 * Keeps the live QoS statistics up to date on a looper. Message 2 bumps one counter of a
 * category's QosData, 4 folds compression statistics into the first category, 3 zeroes the
 * counters in place, and 1 dumps the data to storage and reschedules itself through
 * QosMonitor.handler. Updates made through these messages run one at a time on this looper.
 * Payloads come from small pools in CompressMessage and QosMessage and are cleared and returned
 * once consumed.
 */
package pingback.qos;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.Pools;

import pingback.log.PingbackLog;

/**
 * QosHandler for looper-based async message handling stuffs.
 */
public class QosHandler extends Handler {
    /**
     * The holder is replaced rather than cleared after a dump, because dumpAll hands the same
     * QosData objects to QosDumpTask on another executor. Later counts then go to fresh objects.
     */
    public QosHolder holder = new QosHolder();

    public QosHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // dump
                if (!holder.isAllEmpty()) {
                    holder.dumpAll();
                    holder = new QosHolder();
                }
                QosMonitor monitor = QosMonitor.getInstance();
                // A lastActiveTime of -1 skips the idle test. If more than maxDumpDelay
                // milliseconds have passed since the last activity, pending dump messages are
                // removed and none is rescheduled. Otherwise the next dump is posted autoDumpDelay
                // milliseconds later, which keeps the cycle going.
                if (monitor.lastActiveTime != -1 && System.currentTimeMillis() - monitor.lastActiveTime > monitor.maxDumpDelay) {
                    // the max dump delay has reached, stopping monitoring automatically
                    monitor.autoDumpPending = true;
                    QosMonitor.handler.removeMessages(1);
                    PingbackLog.logVerbose("PingbackManager.QosMonitor", "Auto dump is canceled");
                    monitor.autoDumpPending = true;
                } else {
                    QosMonitor.handler.sendEmptyMessageDelayed(1, monitor.autoDumpDelay);
                }
                break;
            case 4: { // compress statistics
                CompressMessage cm = (CompressMessage) msg.obj;
                // A zero count would make the per-message average below divide by zero, so such
                // messages are skipped.
                if (CompressMessage.getCount(cm) > 0) {
                    // All compression statistics are kept in slot 0, the "normal" entry of
                    // QosHolder.CATEGORIES.
                    QosData d = holder.getOrCreate(0);

                    d.originalSize += CompressMessage.getOriginalSize(cm);
                    d.compressedSize += CompressMessage.getCompressedSize(cm);

                    // Keeps the smallest ratio seen. The slot starts at Integer.MAX_VALUE, so the
                    // first message's ratio always replaces it.
                    if (d.compressRatio > CompressMessage.getRatio(cm)) {
                        d.compressRatio = CompressMessage.getRatio(cm);
                    }
                    // Computes the average time per compression in this message; for example,
                    // totalTime 30 over count 4 gives 7, which raises maxCompressTime only if
                    // larger.
                    final int compressTime = CompressMessage.getTotalTime(cm) / CompressMessage.getCount(cm);
                    if (d.maxCompressTime < compressTime) {
                        d.maxCompressTime = compressTime;
                    }

                    d.compressCount += CompressMessage.getCount(cm);
                    d.compressTimeTotal += CompressMessage.getTotalTime(cm);
                    try {
                        // The message is cleared before release so a reused instance carries no
                        // old values. SimplePool.release throws IllegalStateException when the
                        // instance is already pooled, and that is ignored here.
                        cm.set(0, 0, 0, 0, 0);
                        CompressMessage.POOL.release(cm);
                    } catch (IllegalStateException e) {
                        // already in the pool
                    }
                }
                break;
            }
            case 2: { // counter increase
                QosMessage qm = (QosMessage) msg.obj;
                // qm.category is used directly as a slot index, so it must be 0, 1 or 2.
                final QosData data = holder.getOrCreate(qm.category);
                final int type = qm.type;
                final int delta = qm.delta;
                // Each type code adds delta to one counter; for example, type 5 with delta 2 adds
                // 2 to retry. Unknown types change nothing, but the slot is still created.
                switch (type) {
                    case 1:
                        data.total += delta;
                        break;
                    case 9:
                        data.handled += delta;
                        break;
                    case 2:
                        data.instant += delta;
                        break;
                    case 3:
                        data.delay += delta;
                        break;
                    case 8:
                        data.send += delta;
                        break;
                    case 10:
                        data.request += delta;
                        break;
                    case 4:
                        data.success += delta;
                        break;
                    case 7:
                        data.discard += delta;
                        // falls through: discards are also counted in fail
                    case 6:
                        data.fail += delta;
                        break;
                    case 5:
                        data.retry += delta;
                        break;
                    case 11:
                        data.dbSave += delta;
                        break;
                    case 12:
                        data.dbDel += delta;
                        break;
                    case 13:
                        data.reqSuccess += delta;
                        break;
                    case 14:
                        data.reqFail += delta;
                        break;
                    default:
                        break;
                }
                try {
                    // Resets to category 0 and type -1, which matches no counter case, before
                    // returning the message to its pool.
                    qm.set(0, -1, -1);
                    QosMessage.POOL.release(qm);
                } catch (IllegalStateException e) {
                    // already in the pool
                }
                break;
            }
            case 3: // reset
                // Reset keeps the existing QosData objects and zeroes them, unlike the dump case,
                // which swaps in a new holder.
                if (!holder.isAllEmpty()) {
                    holder.reset();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Payload for message 4: the number of compressions, their summed sizes and time, and a ratio
     * that the handler folds in as a minimum.
     */
    public static class CompressMessage {
        public int count;
        public int originalSize;
        public int compressedSize;
        public int totalTime;
        public int ratio;

        public CompressMessage(int count, int originalSize, int compressedSize, int totalTime, int ratio) {
            this.count = count;
            this.originalSize = originalSize;
            this.compressedSize = compressedSize;
            this.totalTime = totalTime;
            this.ratio = ratio;
        }

        public static int getCount(CompressMessage cm) {
            return cm.count;
        }

        public static int getOriginalSize(CompressMessage cm) {
            return cm.originalSize;
        }

        public static int getCompressedSize(CompressMessage cm) {
            return cm.compressedSize;
        }

        public static int getRatio(CompressMessage cm) {
            return cm.ratio;
        }

        public static int getTotalTime(CompressMessage cm) {
            return cm.totalTime;
        }

        public final void set(int count, int originalSize, int compressedSize, int totalTime, int ratio) {
            this.count = count;
            this.originalSize = originalSize;
            this.compressedSize = compressedSize;
            this.totalTime = totalTime;
            this.ratio = ratio;
        }

        /**
         * Holds up to five idle instances. SimplePool.release returns false and drops the instance
         * when the pool is full.
         */
        public static final Pools.Pool<CompressMessage> POOL = new Pools.SimplePool<>(5);
    }

    /**
     * Payload for message 2: which category slot, which counter type, and how much to add.
     */
    static class QosMessage {
        public int category;
        public int type;
        public int delta;

        public QosMessage(int category, int type, int delta) {
            this.category = category;
            this.type = type;
            this.delta = delta;
        }

        public final void set(int category, int type, int delta) {
            this.category = category;
            this.type = type;
            this.delta = delta;
        }

        public static final Pools.Pool<QosMessage> POOL = new Pools.SimplePool<>(5);
    }
}
