package app.network;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Static logger of the HTTP stack (tag "HttpManager"); messages are String.format patterns.
 */
public final class Logger2 {
    public static String TAG = "HttpManager";
    public static String tag = TAG;
    public static boolean debugEnabled = false;
    public static boolean debug = false;
    public static boolean DEBUG = false;

    private Logger2() {
    }

    public static void setDebug(boolean enabled) {
        debugEnabled = enabled;
        debug = enabled;
        DEBUG = enabled;
        LogSwitch.enabled = enabled;
        MarkerLog.ENABLED = enabled;
    }

    private static String format(String format, Object... args) {
        if (format == null) return "";
        return args == null || args.length == 0 ? format : String.format(Locale.US, format, args);
    }

    public static void verbose(String format, Object... args) {
        if (debugEnabled) Log.v(TAG, format(format, args));
    }

    public static void debug(String format, Object... args) {
        if (debugEnabled) Log.d(TAG, format(format, args));
    }

    public static void d(String format, Object... args) {
        debug(format, args);
    }

    public static void log(String format, Object... args) {
        if (debugEnabled) Log.d(TAG, format(format, args));
    }

    public static void info(String format, Object... args) {
        if (debugEnabled) Log.i(TAG, format(format, args));
    }

    public static void warn(String format, Object... args) {
        Log.w(TAG, format(format, args));
    }

    public static void error(String format, Object... args) {
        Log.e(TAG, format(format, args));
    }

    public static void v(String format, Object... args) {
        verbose(format, args);
    }

    public static void w(String format, Object... args) {
        warn(format, args);
    }

    public static void error(Throwable e, String format, Object... args) {
        Log.e(TAG, format(format, args), e);
    }

    /** Whether file/verbose logging of requests is on. */
    public static final class LogSwitch {
        public static boolean enabled = false;
    }

    /** Per-request trace of timed markers, dumped at the end of a request. */
    public static final class MarkerLog {
        public static boolean ENABLED = false;
        public boolean enabled = false;
        public String url;
        private final List<String> markers = new ArrayList<>();
        private final long start = System.currentTimeMillis();

        public void setUrl(String url) {
            this.url = url;
        }

        public synchronized void add(String name, long threadId) {
            markers.add((System.currentTimeMillis() - start) + "ms [" + threadId + "] " + name);
        }

        public synchronized void add(String text) {
            markers.add(text);
        }

        public synchronized void record(String name, long delayMillis) {
            markers.add(name + " +" + delayMillis + "ms");
        }

        public synchronized void record(String text) {
            markers.add(text);
        }

        public synchronized void finish(String header) {
            if (ENABLED || enabled) {
                Log.d(TAG, header + " " + url + " " + markers);
            }
        }
    }
}
