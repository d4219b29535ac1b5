/*
 * Stores strings in the "default" preferences file by starting a new thread per save, so
 * saveString returns before the write lands and concurrent saves may finish in any order.
 */
package net.dalvenia.core;

import android.content.Context;

public class SharedPrefsStorage implements ConfigStorage {

    public Context context;

    public SharedPrefsStorage(Context context) {
        this.context = context.getApplicationContext();
    }

    public void saveString(String key, String value) {
        PrefsWriter writer = new PrefsWriter(this, key, value);
        new Thread(writer, "IPv6DefaultStorage").start();
    }

}
