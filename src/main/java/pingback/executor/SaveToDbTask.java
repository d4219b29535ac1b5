/*
 * Database task: inserts its whole list through the writer in one insertAll call, recycles every
 * pingback, then logs the count insertAll returned.
 */
package pingback.executor;

import java.util.List;

import org.velreren.android.pingback.Pingback;
import pingback.log.PingbackLog;
import pingback.storage.PingbackDataSource;

public final class SaveToDbTask extends PingbackTask {

    public final PingbackDataSource dbWriter;

    public SaveToDbTask(List<Pingback> pingbacks, PingbackDataSource dbWriter) {
        super(pingbacks);
        this.dbWriter = dbWriter;
    }

    @Override
    public void run() {
        int num = dbWriter.insertAll(pingbacks);
        // Recycling does not depend on the count insertAll returns.
        for (Pingback pb : pingbacks) {
            pb.recycle();
        }
        PingbackLog.logVerbose("PingbackManager.PingbackExecutorUtil", "[databaseExecutor] Saved pingback count ", String.valueOf(num));
    }
}
