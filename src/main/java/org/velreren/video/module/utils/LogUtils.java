/*
 * Routes all logging through a replaceable static ILog, which defaults to DefaultLog and writes to
 * Android's Log only while the static debug flag is on. Callers pass message pieces as varargs.
 * DefaultLog joins them with joinMsgList before printing, while a logger installed through
 * setLogger receives the raw pieces and can consult the flag through isDebug.
 */
package org.velreren.video.module.utils;

import android.support.annotation.Keep;
import android.util.Log;

@Keep
public final class LogUtils {
    public static ILog sLogger = new DefaultLog();
    /**
     * Read by DefaultLog on every call, so changing it takes effect immediately; it starts false,
     * so default output stays silent.
     */
    public static boolean sDebug;

    /**
     * Concatenates pieces with no separator, so ("id=", 5, null, "x") gives "id=5x". Nulls are
     * skipped when there are several pieces, but a lone null becomes the text "null" through
     * String.valueOf, and no pieces give an empty string.
     */
    public static String joinMsgList(Object... msgList) {
        int size = msgList.length;
        if (size == 0) {
            return "";
        }
        if (size == 1) {
            return String.valueOf(msgList[0]);
        }
        StringBuilder sb = new StringBuilder("");
        for (Object o : msgList) {
            if (o != null) {
                try {
                    sb.append(String.valueOf(o));
                } catch (Exception ignored) {
                }
            }
        }
        return sb.toString();
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void i(String tag, Object... msgList) {
        sLogger.i(tag, msgList);
    }

    public static void d(String tag, Object... msgList) {
        sLogger.d(tag, msgList);
    }

    public static void e(String tag, Object... msgList) {
        sLogger.e(tag, msgList);
    }

    public static void w(String tag, Object... msgList) {
        sLogger.w(tag, msgList);
    }


    public static void v(String tag, Object... msgList) {
        sLogger.v(tag, msgList);
    }

    @Keep
    public interface ILog {
        void i(String tag, Object... msgList);

        void d(String tag, Object... msgList);

        void e(String tag, Object... msgList);

        void w(String tag, Object... msgList);

        void v(String tag, Object... msgList);
    }

    @Keep
    public static class DefaultLog implements ILog {

        @Override
        public void i(String tag, Object... msgList) {
            if (sDebug) {
                Log.i(tag, joinMsgList(msgList));
            }
        }

        @Override
        public void d(String tag, Object... msgList) {
            if (sDebug) {
                Log.d(tag, joinMsgList(msgList));
            }
        }

        @Override
        public void e(String tag, Object... msgList) {
            if (sDebug) {
                Log.e(tag, joinMsgList(msgList));
            }
        }

        @Override
        public void w(String tag, Object... msgList) {
            if (sDebug) {
                Log.w(tag, joinMsgList(msgList));
            }
        }

        @Override
        public void v(String tag, Object... msgList) {
            if (sDebug) {
                Log.v(tag, joinMsgList(msgList));
            }
        }
    }

    /**
     * setLogger cannot clear the logger: a null argument leaves the current one in place.
     */
    public static void setLogger(ILog logger) {
        if (logger != null) {
            sLogger = logger;
        }
    }
}
