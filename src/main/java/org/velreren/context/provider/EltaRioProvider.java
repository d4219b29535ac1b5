package org.velreren.context.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import app.status.AppStatusMonitor;

/**
 * Cross-process data access of the context module: each key is published under its own content
 * uri in the app's authority. Registered in the main process, it takes the other processes'
 * activity counts ("appstatus" updates) to AppStatusMonitor.
 */
public class EltaRioProvider extends ContentProvider {

    public static Uri getUri(Context context, String key) {
        return Uri.parse("content://" + context.getPackageName() + ".eltario/" + key);
    }

    /** The value published under key (in the "data" entry), or null when no provider answers. */
    public static Object getData(Context context, String key) {
        try {
            Bundle result = context.getContentResolver().call(getUri(context, key), "getData", key, null);
            if (result == null) {
                return null;
            }
            result.setClassLoader(EltaRioProvider.class.getClassLoader());
            return result.get("data");
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (!"appstatus".equals(uri.getLastPathSegment())) {
            return 0;
        }
        AppStatusMonitor.getInstance().updateProcessActivity(getContext(), values);
        return 1;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
