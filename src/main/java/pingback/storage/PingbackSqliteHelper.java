/*
 * SQLiteOpenHelper for pingback.db at schema version 3, with two tables: pingback_storage rows
 * carry a unique uuid, state, type, target timestamp and a BLOB, and pingback_qos_data rows carry
 * times and JSON text. Creation builds both tables, an upgrade from version 2 or lower rebuilds
 * pingback_storage and adds the QoS table, and any downgrade rebuilds both. One helper per process
 * comes from getInstance, and openDatabase caches the opened database in a field that
 * isDatabaseOpen and close check.
 */
package pingback.storage;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

import pingback.log.PingbackLog;

public class PingbackSqliteHelper extends SQLiteOpenHelper{

    public static volatile PingbackSqliteHelper instance;

    public SQLiteDatabase database; //this may be null or closed database

    public PingbackSqliteHelper(Context context) {
        // Bumping the version makes SQLiteOpenHelper call onUpgrade with the stored version as
        // oldVersion on the next open.
        super(context, "pingback.db", null, 3);
    }

    /**
     * Only the first call's context is used; later calls return the same helper whatever context
     * they pass.
     */
    public static synchronized PingbackSqliteHelper getInstance(Context context) {
        if (instance == null) {
            synchronized(PingbackSqliteHelper.class) {
                if (instance == null) {
                    instance = new PingbackSqliteHelper(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A second row with the same uuid violates the UNIQUE constraint, and a row without one
        // violates NOT NULL.
        String DB_CREATE_PB_TABLE = "CREATE TABLE IF NOT EXISTS "
                + "pingback_storage"
                + " ("
                + "_id INTEGER PRIMARY KEY,"
                + "uuid TEXT UNIQUE NOT NULL,"
                + "state INTEGER,"
                + "type INTEGER,"
                + "target_timestamp INTEGER,"
                + "object BLOB"
                + ")";

        String DB_CREATE_QOS_DATA_TABLE = "CREATE TABLE IF NOT EXISTS "
                + "pingback_qos_data"
                + " ("
                + "_id INTEGER PRIMARY KEY,"
                + "start_time INTEGER,"
                + "end_time INTEGER,"
                + "content_json TEXT"
                + ")";

        // If executeSql returns false here, creation goes on and the failure is not reported to
        // the caller.
        executeSql(db, DB_CREATE_PB_TABLE);
        executeSql(db, DB_CREATE_QOS_DATA_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Version 1 gets pingback_storage here and then also runs the next block, since 1 <= 2, so
        // the table is dropped and made again.
        if (oldVersion <= 1) {
            executeSql(db, "CREATE TABLE IF NOT EXISTS "
                    + "pingback_storage"
                    + " ("
                    + "_id INTEGER PRIMARY KEY,"
                    + "uuid TEXT UNIQUE NOT NULL,"
                    + "state INTEGER,"
                    + "type INTEGER,"
                    + "target_timestamp INTEGER,"
                    + "object BLOB"
                    + ")");
        }

        if (oldVersion <= 2) {
          // Upgrading from version 1 or 2 drops all stored pingback rows.
          dropTable(db, "pingback_storage");
          executeSql(db, "CREATE TABLE IF NOT EXISTS "
                  + "pingback_storage"
                  + " ("
                  + "_id INTEGER PRIMARY KEY,"
                  + "uuid TEXT UNIQUE NOT NULL,"
                  + "state INTEGER,"
                  + "type INTEGER,"
                  + "target_timestamp INTEGER,"
                  + "object BLOB"
                  + ")");
          executeSql(db, "CREATE TABLE IF NOT EXISTS "
                  + "pingback_qos_data"
                  + " ("
                  + "_id INTEGER PRIMARY KEY,"
                  + "start_time INTEGER,"
                  + "end_time INTEGER,"
                  + "content_json TEXT"
                  + ")");
        }

    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any downgrade discards all stored pingbacks and QoS rows before recreating the same
        // schema onCreate builds.
        dropTable(db, "pingback_storage");
        dropTable(db, "pingback_qos_data");

        String DB_CREATE_PB_TABLE = "CREATE TABLE IF NOT EXISTS "
                + "pingback_storage"
                + " ("
                + "_id INTEGER PRIMARY KEY,"
                + "uuid TEXT UNIQUE NOT NULL,"
                + "state INTEGER,"
                + "type INTEGER,"
                + "target_timestamp INTEGER,"
                + "object BLOB"
                + ")";

        String DB_CREATE_QOS_DATA_TABLE = "CREATE TABLE IF NOT EXISTS "
                + "pingback_qos_data"
                + " ("
                + "_id INTEGER PRIMARY KEY,"
                + "start_time INTEGER,"
                + "end_time INTEGER,"
                + "content_json TEXT"
                + ")";

        executeSql(db, DB_CREATE_PB_TABLE);
        executeSql(db, DB_CREATE_QOS_DATA_TABLE);
    }

    public final void dropTable(SQLiteDatabase db, String tableName) {
        executeSql(db, "DROP TABLE IF EXISTS " + tableName);
    }

    public void openDatabase(boolean readOnly) {
        try {
            database= readOnly? getReadableDatabase(): getWritableDatabase();
        } catch (SQLiteException e) {
            PingbackLog.logError("PingbackManager.SQLiteHelper", e);
            // Reset to null on failure so isDatabaseOpen reports false instead of keeping an older
            // handle.
            database= null;
        }
    }

    public boolean isDatabaseOpen() {
        return database!= null && database.isOpen();
    }

    /**
     * With logging on, an SQLException is rethrown, which from onCreate or onUpgrade aborts that
     * step; with it off, the error is logged and false returned.
     */
    public final boolean executeSql(@NonNull SQLiteDatabase db, String sql) {
        try {
            db.execSQL(sql);
            return true;
        } catch(SQLException e) {
            //db.execSQL may throw SQLException
            if (PingbackLog.isEnabled()) {
                throw e;
            } else {
                PingbackLog.logError("PingbackManager.SQLiteHelper", e);
                return false;
            }
        }
    }

    @Override
    public void close() {
        // Only the database cached by openDatabase is closed; nothing happens when it is null or
        // already closed.
        if (!isDatabaseOpen()) {
            return;
        }

        database.close();
    }
}
