package pingback.qos;

import android.support.annotation.NonNull;

import pingback.executor.PingbackExecutors;
import app.pingback2.PingbackInitializer;
import app.pingback2.PingbackManagerFactory;

import org.velreren.android.pingback.Pingback;

/**
 * This class holds a set of data entity {@link QosData} for each category.
 */
public class QosHolder {
    /**
     * The index order matters: getCategoryIndex returns 0, 1 and 2 for these names in this order.
     */
    public static final String[] CATEGORIES = {"normal", "retry", "guarantee"};

    /**
     * Slots start null and are created by getOrCreate when a category is first used.
     */
    public final QosData[] slots = new QosData[CATEGORIES.length];
    /** The start time of the whole pingback monitoring period. */
    public long startTime = System.currentTimeMillis();

    /**
     * Reset the status of this instance, each slot's status are reset to the initial state,
     * ready for use again.
     */
    public void reset() {
        // Existing slot objects are kept and their fields are zeroed, not replaced.
        startTime = System.currentTimeMillis();
        for (int i = 0; i < slots.length; i++) {
            QosData data = slots[i];
            if (data != null) {
                // reset
                data.category = CATEGORIES[i];
                data.total = 0;
                data.delay = 0;
                data.instant = 0;
                data.success = 0;
                data.handled = 0;
                data.send = 0;
                data.request = 0;
                data.fail = 0;
                data.discard = 0;
                data.retry = 0;
                data.dbSave = 0;
                data.dbDel = 0;
                data.reqSuccess = 0;
                data.reqFail = 0;

                // reset time stamps and compress quality data
                data.startTime = System.currentTimeMillis();
                data.endTime = -1;
                data.maxCompressTime = 0;
                data.avgCompressTime = 0;
                data.originalSize = 0;
                data.compressedSize = 0;
                // Restores the no-ratio mark, the same value as QosData's initial compressRatio.
                data.compressRatio = Integer.MAX_VALUE;
                data.compressCount = 0;
                data.compressTimeTotal = 0;
            }
        }
    }

    /**
     * Dump all qos data which has not been saved into database.
     */
    public void dumpAll() {
        // With no default manager, nothing is saved and endTime is left unchanged.
        if (PingbackManagerFactory.get(PingbackInitializer.defaultBizKey) == null) {
            // no pingback manager registered yet
            return;
        }

        // Null and empty slots are skipped. The task keeps this same object, not a copy, so later
        // changes to the slot reach the pending save.
        for (final QosData data : slots) {
            if (data == null || data.isEmpty()) {
                continue;
            }

            // update endTime
            data.endTime = System.currentTimeMillis();
            // save data
            PingbackExecutors.executeOnDefault(new QosDumpTask(this, data));
        }
    }

    /**
     * Guaranteed takes precedence over retry, so a guaranteed pingback with retries counts as
     * "guarantee".
     */
    public static int getCategoryIndex(@NonNull Pingback pingback) {
        if (pingback.isGuaranteed()) {
            return 2;
        } else if (pingback.getMaxRetry() > 0) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Access data entity by category.
     *
     * @param category index into {@link #CATEGORIES}
     * @return data associated with specified category
     */
    @NonNull
    public QosData getOrCreate(int category) {
        // category must be 0 to 2. Other values throw ArrayIndexOutOfBoundsException.
        if (slots[category] == null) {
            QosData d = new QosData();
            d.startTime = startTime;
            d.category = CATEGORIES[category];
            slots[category] = d;
        }
        return slots[category];
    }

    public boolean isAllEmpty() {
        for (QosData data : slots) {
            if (data != null && !data.isEmpty()) {
                return false;
            }
        }

        return true;
    }
}
