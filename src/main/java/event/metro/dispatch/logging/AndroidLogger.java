package event.metro.dispatch.logging;

import android.util.Log;

import java.util.logging.Level;

import event.dispatch.Logger;

/**
 * Writes the bus's messages to the Android log under one tag.
 */
public class AndroidLogger implements Logger {
    public static final boolean available = true;

    private final String tag;

    public AndroidLogger(String tag) {
        this.tag = tag;
    }

    @Override
    public void log(Level level, String msg) {
        Log.println(priority(level), tag, msg);
    }

    @Override
    public void log(Level level, String msg, Throwable th) {
        Log.println(priority(level), tag, msg + "\n" + Log.getStackTraceString(th));
    }

    private int priority(Level level) {
        int value = level.intValue();
        if (value < 800) {
            return value < 500 ? Log.VERBOSE : Log.DEBUG;
        } else if (value < 900) {
            return Log.INFO;
        } else if (value < 1000) {
            return Log.WARN;
        }
        return Log.ERROR;
    }
}
