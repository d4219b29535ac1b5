/*
 * Exposes SQLite tables through a ContentProvider, with each Uri path standing for a table name.
 * registerPath adds a path/id pair both to uriMatcher and to pathTable, so that getTableName can
 * turn a matched id back into the table name. authority must be set before registerPath runs,
 * because addURI reads it at that moment. Each CRUD method resolves the table first and then runs
 * against the database that onCreate opened through the shared helper. Database errors are logged
 * and turned into null, zero or -1 results instead of being thrown.
 */
package org.velreren.android.pingback.internal.db;

import android.support.v4.util.SparseArrayCompat;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import pingback.log.PingbackLog;
import pingback.storage.PingbackSqliteHelper;

public class PingbackContentProvider extends ContentProvider {

    /**
     * Shared by every instance; an unregistered Uri matches NO_MATCH (-1), and pathTable then has
     * no entry for it.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    public static final SparseArrayCompat<String> pathTable = new SparseArrayCompat<>(2);

    public PingbackSqliteHelper dbHelper;

    /**
     * Read only when registerPath is called, so changing it later does not affect paths that were
     * already added.
     */
    public static String authority;

    public static boolean initialized;

    /**
     * Returns null for an unmatched Uri, and each CRUD method treats null as an unknown table and
     * does nothing.
     */
    public final String getTableName(Uri uri) {
        return pathTable.get(uriMatcher.match(uri));
    }

    /**
     * If the same id is registered twice, the SparseArrayCompat put replaces the earlier name,
     * while both paths stay in the matcher.
     */
    public static void registerPath(final String path, final int id) {
        uriMatcher.addURI(authority, path, id);
        pathTable.put(id, path);
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // With no context, dbHelper is never set and onCreate reports failure.
        Context context = getContext();
        if (context != null) {
            dbHelper = PingbackSqliteHelper.getInstance(context);
            dbHelper.openDatabase(false);
            return true;
        }
        return false;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri,
                        @Nullable String[] projection,
                        @Nullable String selection,
                        @Nullable String[] selectionArgs,
                        @Nullable String sortOrder) {
        String table = getTableName(uri);
        if (table != null) {
            if (dbHelper.isDatabaseOpen()) {
                try {
                    // Runs a DISTINCT query with no grouping, having or limit clause.
                    return dbHelper.database.query(true, table, projection, selection, selectionArgs, null, null, sortOrder, null);
                } catch (IllegalStateException | SQLException e) {
                    PingbackLog.logError("PingbackManager.SQLiteHelper", e);
                }
            }
        }
        // Reached for an unknown table, a closed database, or a query that threw.
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        String table = getTableName(uri);
        // Stays -1 when the database is closed or the insert throws, so the returned Uri then ends
        // in -1.
        long id = -1;
        if (table != null) {
            if (dbHelper.isDatabaseOpen()) {
                try {
                    // CONFLICT_REPLACE deletes any row that clashes on a unique constraint before
                    // inserting the new one, and SQLite returns -1 on error.
                    id = dbHelper.database.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                } catch (IllegalStateException | SQLException e) {
                    PingbackLog.logError("PingbackManager.SQLiteHelper", e);
                }
            }
            // For example, a Uri ending in /events with new row id 42 becomes the same Uri ending
            // in /events/42.
            return ContentUris.withAppendedId(uri, id);
        }
        return null;
    }

    @Override
    public int update(@NonNull Uri uri,
                      @Nullable ContentValues values,
                      @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        String table = getTableName(uri);
        int count = 0;
        if (table != null) {
            // A null or empty ContentValues skips the update, and 0 is returned.
            if (dbHelper.isDatabaseOpen() && values != null && values.size() > 0) {
                try {
                    count = dbHelper.database.update(table, values, selection, selectionArgs);
                } catch (IllegalStateException | SQLException e) {
                    PingbackLog.logError("PingbackManager.SQLiteHelper", e);
                }
            }
        }
        return count;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        String table = getTableName(uri);
        int count = 0;
        if (table != null) {
            if (dbHelper.isDatabaseOpen()) {
                try {
                    // Per SQLiteDatabase.delete, a null selection removes every row of the table,
                    // and the call returns the number of rows removed.
                    count = dbHelper.database.delete(table, selection, selectionArgs);
                } catch (IllegalStateException | SQLException e) {
                    PingbackLog.logError("PingbackManager.SQLiteHelper", e);
                }
            }
        }
        return count;
    }
}
