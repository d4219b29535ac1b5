/*
 * Static debug and error logging. Output goes under a fixed "PushSDK" tag, with the caller's tag
 * in brackets, and is gated by the enabled flag. A call with an empty tag or a null argument array
 * prints nothing.
 */
package push.log;

import android.util.Log;

import app.util.StringUtils;

public class PushLogger {
    /**
     * Public and mutable, so any code can silence both methods at run time. Even when it is false,
     * the message text is still built before the check.
     */
    public static boolean enabled = true;

    /**
     * 输出调试日志，tag为空时不输出
     */
    public static void logDebug(String tag, Object... msg) {
        if (StringUtils.isEmpty(tag)) {
            return;
        }
        if (msg != null) {
            String message = buildMessage(msg);
            if (enabled) {
                Log.d("PushSDK", "[" + tag + "] "
                        + message);
            }
        } else {
            return;
        }
    }

    public static void logError(String tag, Object... msg) {
        if (StringUtils.isEmpty(tag)) {
            return;
        }
        if (msg != null) {
            String message = buildMessage(msg);
            if (enabled) {
                Log.e("PushSDK", "[" + tag + "] "
                        + message);
            }
        } else {
            return;
        }
    }

    /**
     * Joins the non-null values with no separator; for example, ("id is ", null, 5) gives "id is
     * 5". An empty array gives "".
     */
    public static String buildMessage(Object... values) {
        StringBuilder stringBuilder = new StringBuilder(100);
        for (Object value : values) {
            if (value == null) {
                continue;
            }
            stringBuilder.append(String.valueOf(value));
        }
        return stringBuilder.toString();
    }
}
