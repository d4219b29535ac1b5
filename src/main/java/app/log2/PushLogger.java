/*
 * Wraps android.util.Log so every message goes out under one fixed Log tag, and only while the
 * shared static enabled flag is true. A tag or class name passed by the caller goes into the
 * message text rather than the Log tag. For example, logDebugWithTag("A", "b") writes "[A] b".
 */
package app.log2;

import android.util.Log;

public class PushLogger {

    private static final String LOG_TAG = "IM_PS";

    /**
     * Public and mutable, so any caller can turn off every method at once; each call reads the
     * flag again rather than caching it.
     */
    public static boolean enabled = true;

    public static void logWithClass(Class<?> cls, String msg) {
        // The message string is built before the flag check, so the concatenation still runs while
        // logging is off.
        String message = cls.getSimpleName() + " " + msg;
        if (enabled) {
            Log.d(LOG_TAG, message);
        }
    }

    public static void logDebug(String msg) {
        if (enabled) {
            Log.d(LOG_TAG, msg);
        }
    }

    public static void logDebugWithTag(String tag, String msg) {
        if (enabled) {
            Log.d(LOG_TAG, "[" + tag + "] " + msg);
        }
    }

    public static void logFormatted(String tag, String msgFormat, Object... args) {
        // String.format runs before the enabled check, so a mismatch between the format and its
        // arguments throws even while logging is off.
        String message = "[" + tag + "] " + String.format(msgFormat, args);
        if (enabled) {
            Log.d(LOG_TAG, message);
        }
    }

    public static void logError(String error) {
        if (enabled) {
            Log.e(LOG_TAG, error);
        }
    }

    public static void logErrorWithTag(String tag, String msg) {
        if (enabled) {
            Log.e(LOG_TAG, "[" + tag + "] " + msg);
        }
    }

    public static void logInfo(String msg) {
        if (enabled) {
            Log.i(LOG_TAG, msg);
        }
    }
}
