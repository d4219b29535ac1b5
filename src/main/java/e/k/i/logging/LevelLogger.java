/*
 * Gates Android log calls on a shared static threshold: each method writes only when level is at
 * or below its own priority, so the default ERROR lets only error() through.
 */
package e.k.i.logging;

import android.util.Log;

public class LevelLogger {
    public static int level = Log.ERROR;

    public static void error(String tag, String msg) {
        if (level <= Log.ERROR) {
            Log.e(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (level <= Log.INFO) {
            Log.i(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (level <= Log.DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (level <= Log.WARN) {
            Log.w(tag, msg);
        }
    }
}
