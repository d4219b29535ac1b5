/*
 * An empty ContentProvider: every data operation returns a neutral value, so it exists only to
 * claim an authority. Two static helpers build that authority and a binder Uri from it on first
 * use and cache both in volatile fields, so later calls from any thread reuse the same strings.
 */
package org.velreren.video.module.v2.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import app.util.StringUtils;

/**
 * Empty ContentProvider that defines the module dispatcher authority.
 */
@Keep
public class DispatcherProvider extends ContentProvider {

    public static volatile String sAuthority;
    public static volatile Uri sContentUriBinder;

    /**
     * The -1 passed in is the code that match() reports for the root and for any Uri that fits no
     * pattern.
     */
    public static UriMatcher sMatcher = new UriMatcher(-1);

    @Override
    public boolean onCreate() {
        // Returning true tells the system the provider loaded; there is no state to set up.
        return true;
    }

    /**
     * The delete, getType, insert, query and update methods all return 0 or null, so clients of
     * this authority get no rows and no effect.
     */
    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }

    /**
     * authority ends with .module.dispatcher
     * Make sure we can get authority once, and then it keep in memory.
     */
    public static String getAuthority(Context context) {
        // The check and the write are not locked, so two threads can both build the authority; the
        // later write wins and volatile makes it visible.
        if (TextUtils.isEmpty(sAuthority)) {
            StringBuilder builder = new StringBuilder();
            sAuthority = StringUtils.buildString(context, builder, ".module.dispatcher");
        }
        return sAuthority;
    }

    /**
     * Builds the binder content Uri once and keeps it in memory.
     */
    public static Uri getContentUriBinder(Context context) {
        if (sContentUriBinder == null) {
            sContentUriBinder = Uri.parse(StringUtils.newStringBuilder("content://")
                    .append(getAuthority(context)).append("/binder").toString());
        }

        return sContentUriBinder;
    }
}
