/*
 * Implements the pingback storage interface on top of a content provider, using a
 * PingbackStorageTable for the context, content URI, enabled flag, error handling and the paged
 * and typed queries. Deletes, counts and batch inserts are issued here through the
 * ContentResolver. SQL and argument failures go to the table's handleError and yield 0. Other
 * runtime errors are rethrown while pingback logging is on, and otherwise logged and turned into
 * 0.
 */
package pingback.storage;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.SQLException;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.internal.db.PingbackContentProvider;
import pingback.log.PingbackLog;
import pingback.qos.QosMonitor;
import app.util.StringUtils;

public class PingbackSQLiteDataSource implements PingbackDataSource {
    private static final String TAG = "PingbackManager.PingbackSQLiteDataSource";
    public final PingbackStorageTable table;

    public PingbackSQLiteDataSource(Context application) {
        table = new PingbackStorageTable(application);
    }

    @Override
    public int deleteOne(Pingback pingback) {
        int count;
        // A disabled table, a null pingback or a pingback without a UUID deletes nothing and skips
        // the QoS report below.
        if (!table.enabled || pingback == null || pingback.getUuid() == null) {
            count = 0;
        } else {
            // Produces a selection such as uuid='<uuid string>', with the value quoted inline
            // rather than passed as a selection argument.
            StringBuilder where = StringUtils.builderOfPair("uuid", "='").append(pingback.getUuidString())
                    .append('\'');
            try {
                count = table.context.getContentResolver().delete(table.uri, where.toString(), null);
            } catch (SQLException | IllegalArgumentException e) {
                table.handleError(e, "PM_db_deleteOne_failure", pingback);
                count = 0;
            } catch (RuntimeException | ExceptionInInitializerError e) {
                if (PingbackLog.isEnabled()) {
                    throw e;
                }
                PingbackLog.logError(TAG, e);
                count = 0;
            }
            // Reported after every attempted delete, including a failed one that reports 0.
            QosMonitor.getInstance().recordCacheSize(count);
            if (PingbackLog.isEnabled()) {
                PingbackLog.log(TAG, "deleteOne, affected: ", count, ", uuid: ", pingback.getUuidString());
            }
        }
        return count;
    }

    @Override
    public int deleteAll(List<Pingback> pingbackList) {
        int count = 0;
        if (table.enabled && pingbackList != null && !pingbackList.isEmpty()) {
            List<String> uuids = new ArrayList<>(pingbackList.size());
            Iterator<Pingback> iterator = pingbackList.iterator();
            while (iterator.hasNext()) {
                Pingback pingback = iterator.next();
                // Null entries are skipped but left in the caller's list.
                if (pingback == null) {
                    continue;
                }
                // Pingbacks without a stored id are dropped from the given list
                if (pingback.getDbId() == -1L) {
                    iterator.remove();
                    continue;
                }
                // Each UUID is wrapped in single quotes so the values can be joined into an IN
                // list.
                uuids.add(StringUtils.builderOf("'").append(pingback.getUuidString()).append("'").toString());
            }
            if (!uuids.isEmpty()) {
                // Pingbacks with UUIDs a and b give the selection uuid IN ('a','b'). When every
                // entry was null or lacked a stored id, no query runs and 0 is returned.
                count = table.deleteWhere(StringUtils.builderOf("uuid IN (").append(TextUtils.join(",", uuids))
                        .append(")").toString());
            }
        }
        return count;
    }

    @Override
    public List<Pingback> getPingbacks(int offset, int limit) {
        return table.queryPending(offset, limit, 0L, 0);
    }

    @Override
    public List<Pingback> getPingbacksSince(int offset, int limit, long timestamp) {
        return table.queryPending(offset, limit, timestamp, 0);
    }

    @Override
    public List<Pingback> getAllPingbacksSince(long timestamp) {
        // Integer.MAX_VALUE serves as the limit, so in practice every matching row is returned.
        return table.queryPending(0, Integer.MAX_VALUE, timestamp, 0);
    }

    @Override
    public List<Pingback> getPingbacksByType(long startTime, int limit) {
        return table.getPingbacksByType(startTime, limit);
    }

    @Override
    public int countByType(int type) {
        int count = 0;
        if (table.enabled) {
            StringBuilder selection = new StringBuilder();
            selection.append("state");
            selection.append("=");
            selection.append(0);
            // A negative type counts all pending rows with selection state=0. A type of 3 gives
            // state=0 AND type=3. The length check always passes because state=0 is already in the
            // builder.
            if (type >= 0) {
                if (selection.length() > 0) {
                    selection.append(" AND ");
                }
                selection.append("type");
                selection.append("=");
                selection.append(type);
            }
            Cursor cursor = null;
            try {
                // Fetches the full column set and counts the rows on the client side with
                // getCount, rather than asking the provider for a COUNT.
                cursor = table.context.getContentResolver().query(table.uri, PingbackStorageTable.COLUMNS,
                        selection.toString(), null, null);
                if (cursor != null) {
                    count = cursor.getCount();
                }
            } catch (SQLException | IllegalArgumentException | IllegalStateException e) {
                table.handleError(e, "PM_db_getPingbacks", "Failed");
            } catch (RuntimeException | ExceptionInInitializerError e) {
                if (PingbackLog.isEnabled()) {
                    throw e;
                }
                PingbackLog.logError(TAG, e);
            } finally {
                if (cursor != null) {
                    // The cursor is closed on every path, including after a failed query.
                    cursor.close();
                }
            }
        }
        return count;
    }

    @Override
    public long insertOne(Pingback pingback) {
        return table.insertOne(pingback);
    }

    @Override
    public int insertAll(List<Pingback> pingbackList) {
        int count = 0;
        if (table.enabled && pingbackList != null && !pingbackList.isEmpty()) {
            // One insert operation per pingback, applied as a single batch against the provider
            // authority.
            ArrayList<ContentProviderOperation> operations = new ArrayList<>(pingbackList.size());
            for (Pingback pingback : pingbackList) {
                operations.add(ContentProviderOperation.newInsert(table.uri)
                        .withValues(PingbackStorageTable.toContentValues(pingback)).build());
            }
            ContentProviderResult[] results = null;
            try {
                // A failed batch leaves results null, so the method returns 0.
                results = table.context.getContentResolver().applyBatch(PingbackContentProvider.authority, operations);
            } catch (SQLException | IllegalArgumentException | RemoteException | OperationApplicationException e) {
                table.handleError(e, "PM_db_insert_multiple_failure", pingbackList);
            } catch (RuntimeException | ExceptionInInitializerError e) {
                if (PingbackLog.isEnabled()) {
                    throw e;
                }
                PingbackLog.logError(TAG, e);
            }
            if (results != null) {
                int inserted = 0;
                for (int index = 0; index < results.length; index++) {
                    // Only results whose returned URI parses to a non-negative row id are counted
                    // as inserted.
                    if (PingbackStorageTable.getIdFromUri(results[index].uri) >= 0L) {
                        inserted++;
                    }
                }
                // The QoS batch size is recorded only when at least one row was inserted.
                if (inserted > 0) {
                    QosMonitor.getInstance().recordBatchSize(inserted);
                }
                count = inserted;
            }
        }
        return count;
    }
}
