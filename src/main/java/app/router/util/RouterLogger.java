/*
 * Static logging switch that forwards to a replaceable sink and is off by default; only a
 * LogcatSink delegate produces output, because LogSink declares no methods and other sinks are
 * skipped.
 */
package app.router.util;

import android.util.Log;

public final class RouterLogger {
    public static LogSink delegate = new LogcatSink();

    public static boolean enabled = false;

    public static void debug(String tag, String message) {
        if (enabled && delegate instanceof LogcatSink) {
            ((LogcatSink) delegate).debug(tag, message);
        }
    }

    public static void error(String tag, String message) {
        if (enabled && delegate instanceof LogcatSink) {
            ((LogcatSink) delegate).error(tag, message);
        }
    }

    public interface LogSink {
    }

    /**
     * Null arguments are ignored and the previous sink stays in place.
     */
    public static void setDelegate(LogSink sink) {
        if (sink != null) {
            delegate = sink;
        }
    }

    public static class LogcatSink implements LogSink {

        public void debug(String tag, String message) {
            Log.d(tag, message);
        }

        public void error(String tag, String message) {
            Log.e(tag, message);
        }

        public void warn(String tag, String message) {
            Log.w(tag, message);
        }

    }
}
