/*
 * Lazily created, process-wide holder of one QosSQLiteDataSource, built under double-checked
 * locking on a volatile field.
 */
package pingback.storage;

import app.device.DeliverUtils;

public class PingbackStorageHolder implements PingbackStorage {
    public static volatile PingbackStorageHolder instance;

    public final QosSQLiteDataSource qosDataSource;

    public static PingbackStorageHolder getInstance() {
        if (instance == null) {
            synchronized (PingbackStorageHolder.class) {
                if (instance == null) {
                    instance = new PingbackStorageHolder();
                }
            }
        }
        return instance;
    }

    public PingbackStorageHolder() {
        // DeliverUtils.context is read once, on the first getInstance call; later changes to it
        // don't reach this data source.
        qosDataSource = new QosSQLiteDataSource(DeliverUtils.context);
    }


}
