/*
 * Stores Pingback objects in a content-provider table. A few fields are kept as columns for
 * filtering, and the whole object is kept as a Java-serialized blob. Writes go through
 * toContentValues and the ContentResolver, either one insert or one applyBatch. Reads build WHERE
 * and ORDER BY strings and turn each cursor row back into a Pingback with readPingback, which also
 * collects the uuids of rows whose blob cannot be deserialized; queryPending and
 * getPingbacksByType delete those rows through deleteByUuids after the cursor is closed. Public
 * operations return an empty or zero result while the inherited enabled flag is off. Unexpected
 * runtime errors are rethrown only while PingbackLog is enabled; otherwise they are logged and
 * swallowed.
 */
package pingback.storage;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.util.StringUtils;
import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.internal.db.PingbackContentProvider;
import pingback.log.PingbackLog;
import pingback.qos.QosMonitor;
import app.pingback.util.SerializationUtils;

/**
 * The uri, context and enabled fields used throughout come from AbstractPingbackDataSource;
 * getTableName exposes TABLE_NAME to it.
 */
public class PingbackStorageTable extends AbstractPingbackDataSource implements PingbackDataSource {
    private static final String TABLE_NAME = "pingback_storage";

    private static final String COL_ID = "_id";
    private static final String COL_UUID = "uuid";
    /**
     * Holds the pingback's send count, written from getSendCount, so a filter such as state=0
     * selects rows whose stored send count is 0.
     */
    private static final String COL_STATE = "state";
    /**
     * Holds the pingback's timing policy, which the queries filter on as "type".
     */
    private static final String COL_TYPE = "type";
    /**
     * Holds the delay target time, compared with <= against the timestamp a caller passes to the
     * queries.
     */
    private static final String COL_DELAY_TIMESTAMP = "target_timestamp";
    /**
     * Holds the Java-serialized Pingback; readPingback rebuilds the object from this column and
     * then overlays the other columns.
     */
    private static final String COL_OBJECT = "object";

    /**
     * Projection used by every query; readPingback finds columns by name, so the order here does
     * not matter.
     */
    public static final String[] COLUMNS = {COL_ID, COL_UUID, COL_STATE, COL_TYPE, COL_DELAY_TIMESTAMP, COL_OBJECT};

    /**
     * 持久化
     */
    public static ContentValues toContentValues(@NonNull Pingback pingback) {
        // Builds the row for an insert. _id is put only for an already-saved pingback, so a new
        // one gets its id from the insert, which insertOne reads back from the returned URI.
        ContentValues values = new ContentValues();
        if (pingback.isSaved()) {
            values.put(COL_ID, pingback.getDbId());
        }
        values.put(COL_UUID, pingback.getUuidString());
        values.put(COL_STATE, pingback.getSendCount());
        values.put(COL_TYPE, pingback.getTimingPolicy());
        values.put(COL_DELAY_TIMESTAMP, pingback.getDelayTargetTime());

        // If serialization fails, blob stays null and the row is still written with a null object
        // column; readPingback returns null for such a row.
        byte[] blob = null;
        ObjectOutputStream objectOut = null;
        ByteArrayOutputStream byteArrayOut = null;
        try {
            byteArrayOut = new ByteArrayOutputStream();
            objectOut = new ObjectOutputStream(byteArrayOut);
            objectOut.writeObject(pingback);
            blob = byteArrayOut.toByteArray();
        } catch (IOException e) {
            PingbackLog.logError("object2ByteArray", e);
        } finally {
            if (objectOut != null) {
                try {
                    objectOut.close();
                } catch (IOException ignored) {
                }
            }
            if (byteArrayOut != null) {
                try {
                    byteArrayOut.close();
                } catch (IOException ignored) {
                }
            }
        }
        values.put(COL_OBJECT, blob);

        return values;
    }

    /**
     * 从 Cursor 构造 Pingback 对象
     */
    @Nullable
    public final Pingback readPingback(@NonNull Cursor cursor, List<String> deleteList) {
        // Missing columns throw IllegalArgumentException from here, outside any catch in this
        // method; queryPending and getPingbacksByType catch it and report through handleError.
        int colObjectIndex = cursor.getColumnIndexOrThrow(COL_OBJECT);

        byte[] bytes;
        try {
            // Reading the blob can throw IllegalStateException; with logging off this is treated
            // like a null blob.
            bytes = cursor.isNull(colObjectIndex) ? null : cursor.getBlob(colObjectIndex);
        } catch (IllegalStateException e) {
            if (PingbackLog.isEnabled()) {
                throw e;
            }
            PingbackLog.logError("PingbackManager.DataSource", e);
            bytes = null;
        }

        // This early return comes before the deleteList step, so a row with a null blob is neither
        // returned nor queued for deletion.
        if (bytes == null) {
            return null;
        }

        Pingback pingback;
        try {
            // A blob that fails to deserialize leaves pingback null; the code below then queues
            // the row's uuid so the caller can delete it.
            pingback = (Pingback) SerializationUtils.deserialize(bytes);
        } catch (IllegalArgumentException | ExceptionInInitializerError e) {
            if (PingbackLog.isEnabled()) {
                throw e;
            }
            pingback = null;
        }

        // The catch below covers the column lookups; if one throws, the pingback is still returned
        // but without the id and send count from the columns.
        try {
            // Falls back to -1 when _id is null, the same value deleteAll treats as "not saved".
            long id = getLongOrDefault(cursor, cursor.getColumnIndexOrThrow(COL_ID), -1L);
            int colStateIndex = cursor.getColumnIndexOrThrow(COL_STATE);
            // Stays -1 when the column is null or unreadable, and that -1 is then stored as the
            // send count.
            int state = -1;
            try {
                if (!cursor.isNull(colStateIndex)) {
                    state = cursor.getInt(colStateIndex);
                }
            } catch (IllegalStateException e) {
                if (PingbackLog.isEnabled()) {
                    throw e;
                }
                PingbackLog.logError("PingbackManager.DataSource", e);
            }

            // The column values overwrite the id and send count held in the serialized object, so
            // the row's columns take precedence.
            if (pingback != null) {
                pingback.setDbId(id);
                pingback.setSendCount(state);
                //uuid 为空则重新赋值
                if (pingback.getUuid() == null) {
                    int colUuidIndex = cursor.getColumnIndexOrThrow(COL_UUID);
                    pingback.setUuidString(getStringOrDefault(cursor, colUuidIndex, ""));
                }
            } else if (deleteList != null) {
                int colUuidIndex = cursor.getColumnIndexOrThrow(COL_UUID);
                String uuid = getStringOrDefault(cursor, colUuidIndex, "");
                if (!TextUtils.isEmpty(uuid)) {
                    deleteList.add(uuid);
                }
            }
        } catch (IllegalArgumentException | ExceptionInInitializerError e) {
            if (PingbackLog.isEnabled()) {
                throw e;
            }
        }
        return pingback;
    }

    @SuppressWarnings("WeakerAccess")
    public PingbackStorageTable(Context context) {
        super(context);
    }

    /**
     * Returns -1 for a null URI or one whose last path segment is not a number.
     * ContentUris.parseId throws NumberFormatException or UnsupportedOperationException in those
     * cases. Example: a URI ending in /42 gives 42.
     */
    public static long getIdFromUri(Uri uri) {
        long id = -1;
        if (uri == null) {
            return id;
        }
        try {
            id = ContentUris.parseId(uri);
        } catch (UnsupportedOperationException | NumberFormatException ignored) {
        }
        return id;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Returns 0 when the pingback is null or storage is disabled. It returns -1 when the provider
     * throws or returns no URI, and otherwise the parsed row id. The QoS event is recorded only
     * for an id of 0 or more.
     */
    @Override
    public long insertOne(Pingback pingback) {
        if (pingback == null) {
            return 0;
        }
        if (!enabled) {
            return 0;
        }
        ContentValues cv = toContentValues(pingback);
        Uri resultUri = null;
        try {
            resultUri = context.getContentResolver().insert(uri, cv);
        } catch (SQLException | IllegalArgumentException e) {
            handleError(e, "PM_db_insert_failure", String.valueOf(pingback));
        } catch (RuntimeException | ExceptionInInitializerError e) {
            if (PingbackLog.isEnabled()) {
                throw e;
            }
            PingbackLog.logError("PingbackManager.PingbackSQLiteDataSource", e);
        }

        long id = -1;
        if (resultUri != null) {
            id = getIdFromUri(resultUri);
            PingbackLog.logDebug("PingbackManager.PingbackSQLiteDataSource", "Pingback inserted with id: ", id);
            if (id >= 0) {
                QosMonitor qosMonitor = QosMonitor.getInstance();
                if (qosMonitor.enabled) {
                    qosMonitor.recordEvent(0, 11, 1);
                }
            }
        }

        return id;
    }

    @Override
    public int insertAll(List<Pingback> pingbacks) {
        if (!enabled) {
            return 0;
        }
        if (pingbacks == null || pingbacks.isEmpty()) {
            return 0;
        }

        // Every pingback becomes one insert operation, so the whole list reaches the provider in a
        // single applyBatch call on its authority.
        ArrayList<ContentProviderOperation> operations = new ArrayList<>(pingbacks.size());
        for (Pingback pingback : pingbacks) {
            operations.add(
                    ContentProviderOperation.newInsert(uri)
                            .withValues(toContentValues(pingback))
                            .build());
        }

        ContentProviderResult[] results = null;
        try {
            results = context.getContentResolver()
                    .applyBatch(PingbackContentProvider.authority, operations);
        } catch (SQLException | IllegalArgumentException | RemoteException | OperationApplicationException e) {
            handleError(e, "PM_db_insert_multiple_failure", pingbacks);
        } catch (RuntimeException | ExceptionInInitializerError e) {
            if (PingbackLog.isEnabled()) {
                throw e;
            }
            PingbackLog.logError("PingbackManager.PingbackSQLiteDataSource", e);
        }

        // A failed batch leaves results null, so nothing is counted as inserted.
        if (results == null) {
            return 0;
        }

        // Counts only results whose URI carries a parseable id; for example, three operations with
        // one null result URI give 2.
        int size = 0;
        for (ContentProviderResult result : results) {
            long id = result.uri != null ? getIdFromUri(result.uri) : -1;
            if (id >= 0) {
                size++;
            }
        }

        if (size > 0) {
            QosMonitor qosMonitor = QosMonitor.getInstance();
            if (qosMonitor.enabled) {
                qosMonitor.recordEvent(0, 11, size);
            }
        }

        return size;
    }

    /**
     * Deletes rows matching a raw WHERE string with no selection arguments, so any values must
     * already be quoted in it. The QoS event and debug log run even after a failed delete, with
     * deleted still 0.
     */
    public final int deleteWhere(String where) {
        int deleted = 0;
        try {
            deleted = context.getContentResolver()
                    .delete(uri, where, null);
        } catch (SQLException | IllegalArgumentException e) {
            handleError(e, "PM_db_delete_failure", where);
        } catch (RuntimeException | ExceptionInInitializerError e) {
            if (PingbackLog.isEnabled()) {
                throw e;
            }
            PingbackLog.logError("PingbackManager.PingbackSQLiteDataSource", e);
        }
        QosMonitor qosMonitor = QosMonitor.getInstance();
        if (qosMonitor.enabled) {
            qosMonitor.recordEvent(0, 12, deleted);
        }

        if (PingbackLog.isEnabled()) {
            PingbackLog.logDebug("PingbackManager.PingbackSQLiteDataSource", "deleteAll, affected: ", deleted,
                    " Where: ", where);
        }
        return deleted;
    }

    @Override
    public int deleteOne(Pingback pingback) {
        if (!enabled) {
            return 0;
        }
        int deleted = 0;
        if (pingback != null && pingback.getUuid() != null) {
            final StringBuilder whereBuilder = StringUtils.joinedBuilder(COL_UUID, "='")
                    .append(pingback.getUuidString()).append('\'');

            try {
                deleted = context.getContentResolver()
                        .delete(uri, whereBuilder.toString(), null);
            } catch (SQLException | IllegalArgumentException e) {
                handleError(e, "PM_db_deleteOne_failure", pingback);
            } catch (RuntimeException | ExceptionInInitializerError e) {
                if (PingbackLog.isEnabled()) {
                    throw e;
                }
                PingbackLog.logError("PingbackManager.PingbackSQLiteDataSource", e);
            }

            QosMonitor qosMonitor = QosMonitor.getInstance();
            if (qosMonitor.enabled) {
                qosMonitor.recordEvent(0, 12, deleted);
            }

            if (PingbackLog.isEnabled()) {
                PingbackLog.logDebug("PingbackManager.PingbackSQLiteDataSource", "deleteOne, affected: ", deleted,
                        ", uuid: ", pingback.getUuidString());
            }
        }
        return deleted;
    }

    @Override
    public int deleteAll(List<Pingback> pingbacks) {
        if (!enabled) {
            return 0;
        }
        if (pingbacks == null || pingbacks.isEmpty()) {
            return 0;
        }

        final List<String> uuids = new ArrayList<>(pingbacks.size());
        for (Iterator<Pingback> iterator = pingbacks.iterator(); iterator.hasNext(); ) {
            Pingback pingback = iterator.next();
            if (pingback == null) {
                continue;
            }
            long dbId = pingback.getDbId();
            if (dbId == -1L) {
                iterator.remove();
            } else {
                uuids.add(StringUtils.builderOf("'").append(pingback.getUuidString()).append("'").toString());
            }
        }

        if (!uuids.isEmpty()) {
            return deleteWhere(StringUtils.builderOf(COL_UUID + " IN (")
                    .append(TextUtils.join(",", uuids))
                    .append(")")
                    .toString());
        }
        return 0;
    }

    @Override
    public List<Pingback> getPingbacks(int timingPolicy, int limit) {
        return queryPending(timingPolicy, limit, 0, 0);
    }

    @Override
    public List<Pingback> getPingbacksSince(int timingPolicy, int limit, long delayTimestamp) {
        return queryPending(timingPolicy, limit, delayTimestamp, 0);
    }

    @Override
    public List<Pingback> getAllPingbacksSince(long delayTimestamp) {
        return queryPending(0, Integer.MAX_VALUE, delayTimestamp, 0);
    }

    /**
     * Each non-null uuid is wrapped in single quotes and the list is joined into one uuid IN (...)
     * clause run through deleteWhere. The index advances only for non-null entries.
     */
    public int deleteByUuids(List<String> uuids) {
        if (!enabled) {
            return 0;
        }
        if (uuids == null || uuids.isEmpty()) {
            return 0;
        }

        String[] quotedQosList = new String[uuids.size()];
        int index = 0;
        for (String uuid : uuids) {
            if (uuid == null) {
                continue;
            }

            quotedQosList[index++] = StringUtils.concat("'", uuid, "'");
        }

        return deleteWhere(StringUtils.builderOf(COL_UUID + " IN (")
                .append(TextUtils.join(",", quotedQosList))
                .append(")")
                .toString());
    }

    @Override
    public List<Pingback> getPingbacksByType(long delayTimestamp, int speedCount) {
        List<Pingback> pingbacks = new ArrayList<>();
        if (!enabled) {
            return pingbacks;
        }
        List<String> deleteList = null;

        // every row whose type is not 0, plus type-0 rows that are already due
        StringBuilder where = new StringBuilder();
        where.append(COL_TYPE)
                .append("<>")
                .append(0);
        String sortOrder;
        if (delayTimestamp > 0) {
            where.append(" OR (")
                    .append(COL_TYPE)
                    .append("=")
                    .append(0);
            StringUtils.appendAll(where, " AND ", COL_DELAY_TIMESTAMP, "<=");
            where.append(delayTimestamp).append(")");
            sortOrder = COL_DELAY_TIMESTAMP + " DESC";
        } else {
            sortOrder = COL_ID + " DESC";
        }

        if (speedCount > 0) {
            // The limit is carried on the sort-order string because this query call has no
            // separate limit argument.
            sortOrder = sortOrder + " LIMIT " + speedCount;
        }

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, COLUMNS, where.toString(), null, sortOrder);
            if (cursor != null) {
                // deleteList exists only once a cursor is obtained, so a query that throws or
                // returns no cursor triggers no cleanup.
                deleteList = new ArrayList<>();
                while (cursor.moveToNext()) {
                    Pingback pingback = readPingback(cursor, deleteList);
                    if (pingback != null) {
                        pingbacks.add(pingback);
                    }
                }
            }
        } catch (SQLException | IllegalArgumentException | IllegalStateException e) {
            handleError(e, "PM_db_getAllForStart", String.format(Locale.SIMPLIFIED_CHINESE,
                    "getAllForStart: limit: %d, targetTime: %d", speedCount, delayTimestamp));
        } catch (RuntimeException | ExceptionInInitializerError e) {
            if (PingbackLog.isEnabled()) {
                throw e;
            }
            PingbackLog.logError("PingbackManager.PingbackSQLiteDataSource", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (PingbackLog.isEnabled()) {
            PingbackLog.logVerbose("PingbackManager.PingbackSQLiteDataSource", "getAllForStart: ", pingbacks.size(),
                    " pingbacks");
        }
        // Unreadable rows are deleted only after the cursor is closed, using the uuids gathered by
        // readPingback.
        if (deleteList != null && !deleteList.isEmpty()) {
            int deleteCount = deleteByUuids(deleteList);
            PingbackLog.logVerbose("PingbackManager.PingbackSQLiteDataSource", "Failed to convert persistent Pingback: ",
                    String.valueOf(deleteList.size()), "; Deleted ", String.valueOf(deleteCount));
        }
        return pingbacks;
    }

    @Override
    public int countByType(int type) {
        if (!enabled) {
            return 0;
        }

        int count = 0;
        StringBuilder where = new StringBuilder();

        where.append(COL_STATE)
                .append("=")
                .append(0);

        if (type >= 0) {
            // This is always true, because the state clause above is always written first.
            if (where.length() > 0) {
                where.append(" AND ");
            }
            where.append(COL_TYPE)
                    .append("=")
                    .append(type);
        }

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, COLUMNS, where.toString(), null, null);
            if (cursor != null) {
                count = cursor.getCount();
            }
        } catch (SQLException | IllegalArgumentException | IllegalStateException e) {
            handleError(e, "PM_db_getPingbacks", "Failed");
        } catch (RuntimeException | ExceptionInInitializerError e) {
            if (PingbackLog.isEnabled()) {
                throw e;
            }
            PingbackLog.logError("PingbackManager.PingbackSQLiteDataSource", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return count;
    }

    /**
     * A negative state or timingPolicy drops that condition. A delayTimestamp of 0 or less drops
     * the time condition and sorts by _id instead. Example: (1, 20, 5000, 0) gives state=0 AND
     * type=1 AND target_timestamp<=5000 with sort order target_timestamp DESC LIMIT 20.
     */
    public List<Pingback> queryPending(int timingPolicy, int limit, long delayTimestamp, int state) {
        List<Pingback> pingbacks = new ArrayList<>();
        if (!enabled) {
            return pingbacks;
        }
        List<String> deleteList = null;

        String sortOrder;
        StringBuilder where = new StringBuilder();
        if (state >= 0) {
            where.append(COL_STATE)
                    .append("=")
                    .append(state);
        }
        if (timingPolicy >= 0) {
            if (where.length() > 0) {
                where.append(" AND ");
            }

            where.append(COL_TYPE)
                    .append("=")
                    .append(timingPolicy);
        }
        if (delayTimestamp > 0) {
            if (where.length() > 0) {
                where.append(" AND ");
            }
            where.append(COL_DELAY_TIMESTAMP)
                    .append("<=")
                    .append(delayTimestamp);

            sortOrder = COL_DELAY_TIMESTAMP + " DESC";
        } else {
            sortOrder = COL_ID + " DESC";
        }

        if (limit > 0) {
            sortOrder = sortOrder + " LIMIT " + limit;
        }

        Cursor cursor = null;
        try {
            // If readPingback throws partway through, the catch ends the loop. Rows read so far
            // stay in the result, and uuids queued so far are still deleted below.
            cursor = context.getContentResolver().query(uri, COLUMNS, where.toString(), null, sortOrder);
            if (cursor != null) {
                deleteList = new ArrayList<>();
                while (cursor.moveToNext()) {
                    Pingback pingback = readPingback(cursor, deleteList);
                    if (pingback != null) {
                        pingbacks.add(pingback);
                    }
                }
            }
        } catch (SQLException | IllegalArgumentException | IllegalStateException e) {
            handleError(e, "PM_db_getPingbacks", String.format(Locale.SIMPLIFIED_CHINESE,
                    "type: %d, limit: %d, targetTime: %d", timingPolicy, limit, delayTimestamp));
        } catch (RuntimeException | ExceptionInInitializerError e) {
            if (PingbackLog.isEnabled()) {
                throw e;
            }
            PingbackLog.logError("PingbackManager.PingbackSQLiteDataSource", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (PingbackLog.isEnabled()) {
            PingbackLog.logVerbose("PingbackManager.PingbackSQLiteDataSource", "getPending: ", pingbacks.size(),
                    " pingbacks");
        }
        // Same cleanup as in getPingbacksByType: rows that failed to deserialize are removed by
        // uuid once the cursor is closed.
        if (deleteList != null && !deleteList.isEmpty()) {
            int deleteCount = deleteByUuids(deleteList);
            PingbackLog.logVerbose("PingbackManager.PingbackSQLiteDataSource", "Failed to convert persistent Pingback: ",
                    String.valueOf(deleteList.size()), "; Deleted ", String.valueOf(deleteCount));
        }
        return pingbacks;
    }
}
