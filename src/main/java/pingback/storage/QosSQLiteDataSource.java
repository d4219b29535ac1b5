/*
 * Loads, saves and deletes QoS statistics in the pingback_qos_data table through the
 * ContentResolver at the inherited uri. Saving stores start and end times plus a hand-built JSON
 * string. Loading parses each row back with QosData.fromJson in start_time order and stamps it
 * with its row id, which deletion then targets. SQL, argument and state exceptions go to
 * handleError; other runtime errors and ExceptionInInitializerError are rethrown when logging is
 * on and logged otherwise.
 */
package pingback.storage;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import pingback.log.PingbackLog;
import pingback.qos.QosData;

public class QosSQLiteDataSource extends AbstractPingbackDataSource implements PingbackStorage {
    /**
     * readQosData uses only _id and content_json; end_time is not fetched.
     */
    public static final String[] projection = new String[] {
            "_id", "start_time", "content_json"
    };

    public QosSQLiteDataSource(Context context) {
        super(context);
    }

    @Override
    public String getTableName() {
        return "pingback_qos_data";
    }

    public List<QosData> loadQosData() {
        List<QosData> ret = new ArrayList<>();

        Cursor cursor = null;
        try {
            // No selection, so every row is read, oldest start_time first.
            cursor = context.getContentResolver().query(uri, projection,
                    null, null, "start_time ASC");

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    QosData qosData = readQosData(cursor);
                    // Rows whose id or JSON column can't be found, or whose JSON fromJson turns
                    // into null, are skipped.
                    if (qosData != null) {
                        ret.add(qosData);
                    }
                }
            }
        } catch(SQLException | IllegalArgumentException | IllegalStateException e) {
            // Rows read before the failure stay in the returned list.
            handleError(e, "PM_DB_load_qos_data", "");
        } catch (RuntimeException | ExceptionInInitializerError error) {
            if (PingbackLog.isEnabled()) {
                throw error;
            } else {
                PingbackLog.logError("PingbackManager.QosSQLiteDataSource", error);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        if (PingbackLog.isEnabled()) {
            PingbackLog.logVerbose("PingbackManager.QosSQLiteDataSource", "loaded QosData: ", ret.size(), " QosData");
        }
        return ret;
    }

    public long saveQosData(QosData data) {
        if (data == null) {
            return -1;
        }

        // With the inherited enabled flag off, nothing is written and -1 is returned, as for null
        // data.
        if (!enabled) {
            return -1;
        }

        long id = -1;

        ContentValues cv = new ContentValues();
        cv.put("start_time", data.getStartTime());
        cv.put("end_time", data.getEndTime());
        cv.put("content_json", createQosDataJson(data));

        try {
            Uri ins = context.getContentResolver().insert(uri, cv);
            if (ins != null) {
                // parseId takes the last path segment of the returned Uri, so one ending in /42
                // gives 42; a null Uri or any failure leaves -1.
                id = ContentUris.parseId(ins);
            }
            PingbackLog.logVerbose("PingbackManager.QosSQLiteDataSource", "QosData saved with id: ", id);
        } catch(SQLException | IllegalArgumentException | IllegalStateException e) {
            handleError(e, "PM_db_insert_failure", String.valueOf(data));
        } catch (RuntimeException | ExceptionInInitializerError error) {
            if (PingbackLog.isEnabled()) {
                throw error;
            } else {
                PingbackLog.logError("PingbackManager.QosSQLiteDataSource", error);
            }
        }

        return id;
    }

    @Nullable
    public final QosData readQosData(Cursor cursor) {
        try {
            // -1 is the same value deleteQosData treats as having no row.
            long id = getLongOrDefault(cursor, cursor.getColumnIndexOrThrow("_id"), -1);
            // getColumnIndexOrThrow throws IllegalArgumentException for a missing column, which
            // the catch below turns into a null result.
            String json = getStringOrDefault(cursor, cursor.getColumnIndexOrThrow("content_json"), "");
            QosData data = QosData.fromJson(json);
            if (data != null) {
                data.rowId = id;
                return data;
            }
        } catch (IllegalArgumentException e) {
            PingbackLog.logError("PingbackManager.QosSQLiteDataSource", e);
        }
        return null;
    }

    public void deleteQosData(QosData qosData) {
        if (qosData == null || qosData.rowId == -1) {
            return;
        }

        try {
            // Deletes at most one row, since _id is the primary key.
            context.getContentResolver().delete(uri, "_id=?", new String[]{String.valueOf(qosData.rowId)});
        } catch(SQLException | IllegalArgumentException | IllegalStateException e) {
            handleError(e, "PM_DB_delete_qos_data", "");
        } catch (RuntimeException | ExceptionInInitializerError error) {
            if (PingbackLog.isEnabled()) {
                throw error;
            } else {
                PingbackLog.logError("PingbackManager.QosSQLiteDataSource", error);
            }
        }
    }

    /**
     * Several keys differ from the field names, e.g. maxCompressTime is written as cmTime,
     * avgCompressTime as cTime and originalSize as oSize; only category is quoted.
     */
    private static String createQosDataJson(QosData data) {
        return "{\"total\": " + data.total
                + ", \"delay\": " + data.delay
                + ", \"instant\": " + data.instant
                + ", \"success\": " + data.success
                + ", \"handled\": " + data.handled
                + ", \"send\": " + data.send
                + ", \"request\": " + data.request
                + ", \"fail\": " + data.fail
                + ", \"discard\": " + data.discard
                + ", \"retry\": " + data.retry
                + ", \"dbSave\": " + data.dbSave
                + ", \"dbDel\": " + data.dbDel
                + ", \"reqFail\": " + data.reqFail
                + ", \"reqSuccess\": " + data.reqSuccess
                + ", \"startTime\": " + data.startTime
                + ", \"endTime\": " + data.endTime
                + ", \"category\": \"" + data.category
                + "\", \"cmTime\": " + data.maxCompressTime
                + ", \"cTime\": " + data.avgCompressTime
                + ", \"oSize\": " + data.originalSize
                + ", \"cSize\": " + data.compressedSize
                + ", \"cmRatio\": " + data.compressRatio
                + ", \"compressCount\": " + data.compressCount
                + ", \"compressTimeTotal\": " + data.compressTimeTotal
                + "}";
    }
}
