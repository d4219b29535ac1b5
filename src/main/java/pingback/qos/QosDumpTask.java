/*
 * Persists one QosData snapshot on a worker thread, as scheduled by QosHolder.dumpAll after it
 * stamps endTime. When logging is enabled, it first logs every counter at verbose level. It then
 * hands the data to the storage holder's QoS data source, skipping the save if that source is
 * null.
 */
package pingback.qos;

import pingback.log.PingbackLog;
import pingback.storage.PingbackStorageHolder;
import pingback.storage.QosSQLiteDataSource;

/**
 * A Runnable task to save qos data in database.
 */
public class QosDumpTask implements Runnable {
    public final QosData data;

    public QosDumpTask(QosHolder holder, QosData d) {
        this.data = d;
    }

    @Override
    public void run() {
        // The check avoids boxing and varargs allocation for the long message when logging is off.
        if (PingbackLog.isEnabled()) {
            PingbackLog.logVerbose("PingbackManager.QosMonitor", "Saving qos data for category: ", data.category,
                    "- total: ", data.total, ", delay: ", data.delay, ", instant: ", data.instant,
                    ", success: ", data.success, ", handled: ", data.handled, ", send: ", data.send,
                    ", request: ", data.request, ", fail: ", data.fail, ", retry: ", data.retry,
                    ", discard: ", data.discard, ", db_save: ", data.dbSave, ", db_del: ", data.dbDel,
                    ", req_success: ", data.reqSuccess, ", req_fail: ", data.reqFail,
                    ", duration: ", data.endTime - data.startTime, " ms"
            );
        }

        QosSQLiteDataSource dataSource = PingbackStorageHolder.getInstance().qosDataSource;
        if (dataSource != null) {
            dataSource.saveQosData(data);
        }
    }
}
