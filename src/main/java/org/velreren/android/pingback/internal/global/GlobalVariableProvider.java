/*
 * Shares string variables and a session snapshot across processes through ContentProvider.call.
 * The map lives in the process that hosts the provider. Other processes reach that map through
 * baseUri, which initBaseUri builds once from the package name. "set" and "get" read and write the
 * map, and "get_de" returns the current session fields from SessionManager. The query, insert,
 * update and delete methods all throw, so call is the only path that carries data.
 * getGlobalVariables and notifySessionUpdated are client-side helpers that call initBaseUri before
 * they use baseUri.
 */
package org.velreren.android.pingback.internal.global;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import app.util.StringUtils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import app.pingback.util2.SessionManager;

public class GlobalVariableProvider extends ContentProvider {
    /**
     * Static, so each process has its own map, and only the hosting process's copy is seen through
     * call. The empty checks in call keep null keys and values out, which ConcurrentHashMap
     * rejects.
     */
    public static ConcurrentMap<String, String> variables = new ConcurrentHashMap<>(4);

    /**
     * volatile so the double-checked locking in initBaseUri publishes a fully built Uri to other
     * threads.
     */
    public static volatile Uri baseUri;

    @Override
    public boolean onCreate() {
        Context context = getContext();
        if (context == null) {
            return false;
        }
        initBaseUri(context);
        return true;
    }

    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        switch (method) {
            case "set": {
                // A null or empty name throws IllegalArgumentException instead of being stored.
                if (TextUtils.isEmpty(arg)) {
                    throw new IllegalArgumentException("Variable name MUST not be null or empty.");
                }
                // Missing extras or a missing "data" key both give "", so for example set("uid")
                // without data removes "uid", while data "7" stores it.
                String value = extras != null ? extras.getString("data", "") : "";
                if (TextUtils.isEmpty(value)) {
                    variables.remove(arg);
                } else {
                    variables.put(arg, value);
                }
                break;
            }
            case "get": {
                if (TextUtils.isEmpty(arg)) {
                    throw new IllegalArgumentException("Variable name MUST not be null or empty.");
                }
                // An absent name gives no bundle, so the caller receives null.
                String value = variables.get(arg);
                if (value != null) {
                    return StringUtils.bundleOf("data", value);
                }
                break;
            }
            case "get_de": {
                // ensureSession runs before the fields are read, so the bundle holds the values it
                // leaves behind.
                SessionManager.ensureSession();
                Bundle data = new Bundle();
                data.putString("de", SessionManager.sessionId);
                data.putLong("citime", SessionManager.citime);
                data.putInt("session_seq", SessionManager.sessionSeq);
                data.putLong("sid_update_time", SessionManager.sidUpdateTime);
                return data;
            }
        }
        // Also the result of "set", of a "get" miss, and of any unknown method name.
        return null;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    public static void initBaseUri(Context context) {
        if (context == null) {
            return;
        }
        if (baseUri == null) {
            synchronized (GlobalVariableProvider.class) {
                if (baseUri == null) {
                    final String authority = context.getPackageName() + ".pingback.global_variable";
                    baseUri = Uri.parse("content://" + authority);
                }
            }
        }
    }

    /** The session data ("get_de") of the process that hosts this provider, or null. */
    @Nullable
    public static Bundle getGlobalVariables(Context context) {
        if (context == null) {
            return null;
        }
        initBaseUri(context);
        try {
            // A RuntimeException, such as the IllegalArgumentException ContentResolver.call throws
            // when no provider answers the authority, is turned into null.
            return context.getContentResolver().call(baseUri, "get_de", null, null);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Tells the observers in other processes that the session data changed. */
    public static void notifySessionUpdated(Context context) {
        if (context == null) {
            return;
        }
        initBaseUri(context);
        // A null observer argument means no observer is excluded, so every observer registered on
        // baseUri is told of the change.
        context.getContentResolver().notifyChange(baseUri, null);
    }
}
