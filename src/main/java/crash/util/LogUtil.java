/*
 * Sends debug, info and error messages to Android's Log, but only while the static enabled switch
 * is on. Each call also needs a non-empty tag and a non-null argument array. The arguments are
 * joined into one message with no separators.
 */
package crash.util;

import android.text.TextUtils;
import android.util.Log;

/**
 * 日志输出
 */

public class LogUtil {

    /**
     * Defaults to false, so nothing is logged until a caller turns it on.
     */
    public static boolean enabled;         //外部设置，开启日志

    public static void logDebug(String x, Object... objs) {
        if (enabled && objs != null && !TextUtils.isEmpty(x))
            Log.d(x, join(objs));
    }

    public static void logInfo(String x, Object... objs) {
        if (enabled && objs != null && !TextUtils.isEmpty(x))
            Log.i(x, join(objs));
    }

    public static void logError(String x, Object... objs) {
        if (enabled && objs != null && !TextUtils.isEmpty(x))
            Log.e(x, join(objs));
    }

    public static String join(Object... objs) {
        // Null elements are skipped and the rest are joined with no delimiter. For example,
        // join("a", null, 3) gives "a3".
        StringBuilder sb = new StringBuilder(100);
        for (Object obj : objs) {
            if (obj != null)
                sb.append(String.valueOf(obj));
        }
        return sb.toString();
    }
}
