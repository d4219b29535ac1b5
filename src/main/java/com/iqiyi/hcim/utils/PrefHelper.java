/*
 * Static wrappers for reading and writing single values in the app's SharedPreferences. Each
 * getter and putter returns the caller's default, or does nothing, when the context is null, then
 * resolves the default preferences file through getSharedPreferences(context), which passes a null
 * name to the two-argument overload. Any Throwable from a read or write is caught and logged
 * through L.e, so callers never see preference failures and a read falls back to its default.
 * Writes use commit, so each put or remove finishes its disk write on the calling thread before
 * returning. The listener methods have no null or exception guard.
 */
package com.iqiyi.hcim.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.Set;

/**
 * SharedPreference的操作辅助类.
 */
public class PrefHelper {

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        // A null context is not an error: the default comes back unchanged, and the putters below
        // return without writing.
        if (context == null) return defaultValue;

        try {
            SharedPreferences sp = getSharedPreferences(context);
            // If the key holds another type, e.g. an int read here as boolean, SharedPreferences
            // throws ClassCastException; it is caught and the default is returned, as with every
            // getter here.
            return sp.getBoolean(key, defaultValue);
        } catch (Throwable e) {
            L.e("PrefHelper getBoolean", e);
        }

        return defaultValue;
    }

    public static float getFloat(Context context, String key, float defaultValue) {
        if (context == null) return defaultValue;

        try {
            SharedPreferences sp = getSharedPreferences(context);
            return sp.getFloat(key, defaultValue);
        } catch (Throwable e) {
            L.e("PrefHelper getFloat", e);
        }

        return defaultValue;
    }

    public static int getInt(Context context, String key, int defaultValue) {
        if (context == null) return defaultValue;

        try {
            SharedPreferences sp = getSharedPreferences(context);
            return sp.getInt(key, defaultValue);
        } catch (Throwable e) {
            L.e("PrefHelper getInt", e);
        }

        return defaultValue;
    }

    public static long getLong(Context context, String key, long defaultValue) {
        if (context == null) return defaultValue;

        try {
            SharedPreferences sp = getSharedPreferences(context);
            return sp.getLong(key, defaultValue);
        } catch (Throwable e) {
            L.e("PrefHelper getLong", e);
        }

        return defaultValue;
    }

    /**
     * 获取App的默认SharedPreferences对象.
     *
     * @return 对应的SharedPreferences.
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        // This is the file that every getter, putter and listener method in this class uses.
        return getSharedPreferences(context, null);
    }

    /**
     * 根据指定名字获取SharedPreferences对象.
     *
     * @param name SharedPref名字，可空(为空就取默认的SharedPreferences).
     * @return 对应的SharedPreferences.
     */
    public static SharedPreferences getSharedPreferences(Context context, String name) {
        SharedPreferences sp;
        // A null or empty name selects the app's default preferences file; any other name opens
        // that private named file. Both go through the application context, and a null context
        // throws here.
        if (TextUtils.isEmpty(name))
            sp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        else
            sp = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);

        return sp;
    }

    public static String getString(Context context, String key, String defaultValue) {
        if (context == null) return defaultValue;

        try {
            SharedPreferences sp = getSharedPreferences(context);
            return sp.getString(key, defaultValue);
        } catch (Throwable e) {
            L.e("PrefHelper getString", e);
        }

        return defaultValue;
    }

    public static Set<String> getStringSet(Context context, String key, Set<String> defaultValues) {
        if (context == null) return defaultValues;

        try {
            SharedPreferences sp = getSharedPreferences(context);
            // The returned set, stored or the caller's default, comes straight from
            // SharedPreferences and must not be modified by the caller.
            return sp.getStringSet(key, defaultValues);
        } catch (Throwable e) {
            L.e("PrefHelper getStringSet", e);
        }

        return defaultValues;
    }

    public static void putBoolean(Context context, String key, boolean value) {
        if (context == null) return;

        try {
            SharedPreferences sp = getSharedPreferences(context);
            // commit blocks the calling thread until the value is written, as in every putter and
            // in remove.
            sp.edit().putBoolean(key, value).commit();
        } catch (Throwable e) {
            L.e("PrefHelper putBoolean", e);
        }
    }

    public static void putFloat(Context context, String key, float value) {
        if (context == null) return;

        try {
            SharedPreferences sp = getSharedPreferences(context);
            sp.edit().putFloat(key, value).commit();
        } catch (Throwable e) {
            L.e("PrefHelper putFloat", e);
        }
    }

    public static void putInt(Context context, String key, int value) {
        if (context == null) return;

        try {
            SharedPreferences sp = getSharedPreferences(context);
            sp.edit().putInt(key, value).commit();
        } catch (Throwable e) {
            L.e("PrefHelper putInt", e);
        }
    }

    public static void putLong(Context context, String key, long value) {
        if (context == null) return;

        try {
            SharedPreferences sp = getSharedPreferences(context);
            sp.edit().putLong(key, value).commit();
        } catch (Throwable e) {
            L.e("PrefHelper putLong", e);
        }
    }

    public static void putString(Context context, String key, String value) {
        if (context == null) return;

        try {
            SharedPreferences sp = getSharedPreferences(context);
            sp.edit().putString(key, value).commit();
        } catch (Throwable e) {
            L.e("PrefHelper putString", e);
        }
    }

    public static void putStringSet(Context context, String key, Set<String> values) {
        if (context == null) return;

        try {
            SharedPreferences sp = getSharedPreferences(context);
            sp.edit().putStringSet(key, values).commit();
        } catch (Throwable e) {
            L.e("PrefHelper putStringSet", e);
        }
    }

    /**
     * 注册一个 shared prefs 变化监听器
     */
    public static void registerOnSharedPreferenceChangeListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // SharedPreferences holds listeners only weakly, so the caller must keep a strong
        // reference for callbacks to keep arriving; unlike the getters, a null context throws
        // here.
        SharedPreferences sp = getSharedPreferences(context);
        sp.registerOnSharedPreferenceChangeListener(listener);
    }

    /**
     * 移除默认SharedPreferences中指定的key
     */
    public static void remove(Context context, final String key) {
        if (context == null) return;

        try {
            SharedPreferences sp = getSharedPreferences(context);
            // Removing a key that is not present does no harm; the commit still runs.
            sp.edit().remove(key).commit();
        } catch (Throwable e) {
            L.e("PrefHelper remove", e);
        }
    }

    /**
     * 注销一个 shared prefs 变化监听器
     */
    public static void unregisterOnSharedPreferenceChangeListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // Takes effect only for the same listener instance that was registered; a null context
        // throws.
        SharedPreferences sp = getSharedPreferences(context);
        sp.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
