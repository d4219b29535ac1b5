package org.velreren.basecore.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.SparseArray;

/**
 * The app's shared database behind a content provider (authority "<package>.qiyicontentprovider").
 * Tables register themselves by name before first use (UserTable as user_tbl, FakeTableRegistrar as
 * end_fake_tbl) and create or upgrade their own schema; an insert updates the row that the table's
 * selection matches, or adds one in place of any row of the same key (user_tbl keeps its one user at id 1).
 */
public class QiyiContentProvider extends ContentProvider {
    public static final int DB_VERSION = 85;

    public static QiyiContentProvider providerInstance;
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    public static SparseArray<ITable> registeredTables;
    public static final SparseArray<String> tableNames = new SparseArray<>();
    public static String authority;

    private DbHelper dbHelper;

    /** A table kept in this database. */
    public interface ITable {
        /** Where-clause that finds the stored row for these values (an insert updates that row). */
        String getSelection(ContentValues values);

        String[] getSelectionArgs(ContentValues values);

        /** True for a marker registration that owns no table. */
        boolean endRegister();

        void onCreate(SQLiteDatabase db, DbHelper.Executor executor);

        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion, DbHelper.Executor executor);
    }

    public static synchronized void register(Context context, String name, ITable table) {
        if (authority == null) {
            authority = context.getApplicationContext().getPackageName() + ".qiyicontentprovider";
        }
        if (registeredTables == null) {
            registeredTables = new SparseArray<>();
        }
        int code = -1;
        for (int i = 0; i < tableNames.size(); i++) {
            if (tableNames.valueAt(i).equals(name)) {
                code = tableNames.keyAt(i);
            }
        }
        if (code < 0) {
            code = tableNames.size() + 1;
            tableNames.put(code, name);
            uriMatcher.addURI(authority, name, code);
        }
        registeredTables.put(code, table);
    }

    public static Uri buildUri(String name) {
        return Uri.parse("content://" + authority + "/" + name);
    }

    @Override
    public boolean onCreate() {
        providerInstance = this;
        return true;
    }

    private synchronized SQLiteDatabase database() {
        if (dbHelper == null) {
            dbHelper = new DbHelper(getContext());
        }
        return dbHelper.getWritableDatabase();
    }

    private static ITable table(Uri uri) {
        return registeredTables == null ? null : registeredTables.get(uriMatcher.match(uri));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        ITable table = table(uri);
        if (table == null || table.endRegister()) {
            return null;
        }
        return database().query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ITable table = table(uri);
        if (table == null || table.endRegister()) {
            return null;
        }
        SQLiteDatabase db = database();
        String name = uri.getLastPathSegment();
        String selection = table.getSelection(values);
        String[] args = table.getSelectionArgs(values);
        long id = -1;
        if (selection != null && db.update(name, values, selection, args) > 0) {
            Cursor cursor = db.query(name, new String[]{"rowid"}, selection, args, null, null, null, "1");
            try {
                if (cursor.moveToFirst()) {
                    id = cursor.getLong(0);
                }
            } finally {
                cursor.close();
            }
        } else {
            id = db.insertWithOnConflict(name, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
        if (id < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ITable table = table(uri);
        if (table == null || table.endRegister()) {
            return 0;
        }
        return database().update(uri.getLastPathSegment(), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        ITable table = table(uri);
        if (table == null || table.endRegister()) {
            return 0;
        }
        return database().delete(uri.getLastPathSegment(), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** Opens the database file and lets every registered table create or upgrade its schema. */
    public static class DbHelper extends SQLiteOpenHelper {
        /** Runs the schema statements that the tables hand it. */
        public static class Executor {
            public void execSql(SQLiteDatabase db, String sql) {
                db.execSQL(sql);
            }
        }

        private final Executor executor = new Executor();

        public DbHelper(Context context) {
            super(context, "qyvideo.db", null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (int i = 0; registeredTables != null && i < registeredTables.size(); i++) {
                ITable table = registeredTables.valueAt(i);
                if (!table.endRegister()) {
                    table.onCreate(db, executor);
                }
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            for (int i = 0; registeredTables != null && i < registeredTables.size(); i++) {
                ITable table = registeredTables.valueAt(i);
                if (!table.endRegister()) {
                    table.onUpgrade(db, oldVersion, newVersion, executor);
                }
            }
        }
    }
}
