/*
 * A ContentProvider whose only working operation is query. Each query returns a BinderCursor built
 * from BinderCursor.BRIDGE_COLUMNS and the instance from BridgeStub.getInstance(). onCreate
 * initializes Cable with the provider's context, and the static helpers build the provider URI for
 * a given process name. The thirty empty P0 to P29 subclasses are kept through shrinking by @Keep,
 * so each can be declared as its own provider class. The other content operations all throw
 * UnsupportedOperationException.
 */
package com.iqiyi.cable;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import app.common.util.AppUtilsKt;
import cable.bridge.BinderCursor;
import cable.bridge.BridgeStub;
import cable.bridge.Cable;

@SuppressLint("Registered")
public class CableProvider extends ContentProvider {
    /**
     * Format patterns for the provider URI. The first placeholder is the package name. The sub
     * form adds a second placeholder for the process alias made by getSimpleProcessNameAlias.
     */
    public static final String CONTENT_URI_MAIN = "content://%s.cable/bridge";
    public static final String CONTENT_URI_SUB = "content://%s.cable.%s/bridge";

    @Keep
    public static class P0 extends CableProvider {
    }

    @Keep
    public static class P1 extends CableProvider {
    }

    @Keep
    public static class P2 extends CableProvider {
    }

    @Keep
    public static class P3 extends CableProvider {
    }

    @Keep
    public static class P4 extends CableProvider {
    }

    @Keep
    public static class P5 extends CableProvider {
    }

    @Keep
    public static class P6 extends CableProvider {
    }

    @Keep
    public static class P7 extends CableProvider {
    }

    @Keep
    public static class P8 extends CableProvider {
    }

    @Keep
    public static class P9 extends CableProvider {
    }

    @Keep
    public static class P10 extends CableProvider {
    }

    @Keep
    public static class P11 extends CableProvider {
    }

    @Keep
    public static class P12 extends CableProvider {
    }

    @Keep
    public static class P13 extends CableProvider {
    }

    @Keep
    public static class P14 extends CableProvider {
    }

    @Keep
    public static class P15 extends CableProvider {
    }

    @Keep
    public static class P16 extends CableProvider {
    }

    @Keep
    public static class P17 extends CableProvider {
    }

    @Keep
    public static class P18 extends CableProvider {
    }

    @Keep
    public static class P19 extends CableProvider {
    }

    @Keep
    public static class P20 extends CableProvider {
    }

    @Keep
    public static class P21 extends CableProvider {
    }

    @Keep
    public static class P22 extends CableProvider {
    }

    @Keep
    public static class P23 extends CableProvider {
    }

    @Keep
    public static class P24 extends CableProvider {
    }

    @Keep
    public static class P25 extends CableProvider {
    }

    @Keep
    public static class P26 extends CableProvider {
    }

    @Keep
    public static class P27 extends CableProvider {
    }

    @Keep
    public static class P28 extends CableProvider {
    }

    @Keep
    public static class P29 extends CableProvider {
    }

    /**
     * Every argument, including the uri, is ignored. Any query on any of these providers returns a
     * new cursor around the same BridgeStub instance.
     */
    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        BridgeStub stub = BridgeStub.getInstance();
        return new BinderCursor(BinderCursor.BRIDGE_COLUMNS, stub);
    }

    @Override
    public String getType(@NonNull Uri uri) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public boolean onCreate() {
        // getUri depends on Cable.getContext(), so Cable must be initialized with a context before
        // URIs are built.
        Cable.init(getContext(), null);
        return false;
    }

    /**
     * Keeps only the text after the last colon, then replaces every dot with an underscore. For
     * example, "pkg:remote.sync" becomes "remote_sync", and a name without a colon, such as "a.b",
     * becomes "a_b". A name ending in a colon gives an empty string.
     */
    public static String getSimpleProcessNameAlias(String processName) {
        if (processName.contains(":")) {
            processName = processName.substring(processName.lastIndexOf(":") + 1);
        }
        if (processName.contains(".")) {
            processName = processName.replaceAll("\\.", "_");
        }
        return processName;
    }

    public static Uri getUri(String processName) {
        String alias = AppUtilsKt.isCurrentPackage(Cable.getContext(), processName)
                ? null : getSimpleProcessNameAlias(processName);
        String authority = Cable.getContext().getPackageName();
        return Uri.parse(TextUtils.isEmpty(alias)
                ? String.format(CONTENT_URI_MAIN, authority)
                : String.format(CONTENT_URI_SUB, authority, alias));
    }
}
