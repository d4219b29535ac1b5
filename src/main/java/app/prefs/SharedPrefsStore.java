/*
 * Implements the per-file store on SharedPreferences, one preferences file per file name. Numbers
 * are written natively, with their decimal string as a fallback if the write throws. The numeric
 * getters accept either form: a type mismatch on the native read triggers a string read and parse.
 */
package app.prefs;

import android.content.Context;

public class SharedPrefsStore implements PrefsStore {

    @Override
    public void put(Context context, String file, String key, int value) {
        try {
            context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
        } catch (Exception e) {
            // The string form written here is what the ClassCastException path in the getters
            // parses back.
            context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, String.valueOf(value)).apply();
        }
    }

    @Override
    public void put(Context context, String file, String key, long value) {
        try {
            context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
        } catch (Exception e) {
            context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, String.valueOf(value)).apply();
        }
    }

    @Override
    public void put(Context context, String file, String key, String value) {
        try {
            context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int get(Context context, String file, String key, int defValue) {
        int value;
        try {
            // getInt throws ClassCastException when the key holds a value of another type.
            value = context.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, defValue);
        } catch (ClassCastException ex) {
            // The value may have been stored as a string
            String tmp = null;
            try {
                // E.g. a stored "42" returns 42, while "x", or a key holding a long, makes
                // parseInt or getString throw and yields defValue.
                tmp = context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, String.valueOf(defValue));
                if (tmp != null) {
                    value = Integer.parseInt(tmp);
                } else {
                    return defValue;
                }
            } catch (Exception ignored) {
                return defValue;
            }
        }

        return value;
    }

    @Override
    public long get(Context context, String file, String key, long defValue) {
        long value;

        try {
            // Same fallback as the int getter, parsing the string with Long.parseLong.
            value = context.getSharedPreferences(file, Context.MODE_PRIVATE).getLong(key, defValue);
        } catch (ClassCastException ex) {
            String tmp = null;
            try {
                tmp = context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, String.valueOf(defValue));
                if (tmp != null) {
                    value = Long.parseLong(tmp);
                } else {
                    return defValue;
                }
            } catch (Exception ignored) {
                return defValue;
            }
        }

        return value;
    }

    @Override
    public String get(Context context, String file, String key, String defValue) {
        String value;
        try {
            // A key holding a number makes getString throw ClassCastException; the trace is
            // printed and defValue returned.
            value = context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defValue);
        } catch (ClassCastException ex) {
            ex.printStackTrace();
            value = defValue;
        }
        return value;
    }
}
