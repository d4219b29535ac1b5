/*
 * Runnable that writes one string under a key into the "default" SharedPreferences and commits it
 * synchronously on whichever thread runs it; SharedPrefsStorage gives each one a new thread.
 */
package net.dalvenia.core;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsWriter implements Runnable {
    public final SharedPrefsStorage storage;
    public final String key;
    public final String value;

    public PrefsWriter(SharedPrefsStorage shareStorage, String key, String value) {
        this.storage = shareStorage;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        SharedPreferences prefs = storage.context.getSharedPreferences("default", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }
}
