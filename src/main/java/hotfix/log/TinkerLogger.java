package hotfix.log;

import android.util.Log;

import com.tencent.tinker.lib.util.TinkerLog;

/**
 * Tinker's log output. Messages below the level set by setLogLevel are dropped: 0 verbose,
 * 1 debug, 2 info, 3 warn, 4 error.
 */
public class TinkerLogger implements TinkerLog.TinkerLogImp {

    public static volatile int logLevel = 0;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    private static String format(String msg, Object... args) {
        return args == null || args.length == 0 ? msg : String.format(msg, args);
    }

    @Override
    public void v(String tag, String msg, Object... args) {
        if (logLevel <= 0) Log.v(tag, format(msg, args));
    }

    @Override
    public void d(String tag, String msg, Object... args) {
        if (logLevel <= 1) Log.d(tag, format(msg, args));
    }

    @Override
    public void i(String tag, String msg, Object... args) {
        if (logLevel <= 2) Log.i(tag, format(msg, args));
    }

    @Override
    public void w(String tag, String msg, Object... args) {
        if (logLevel <= 3) Log.w(tag, format(msg, args));
    }

    @Override
    public void e(String tag, String msg, Object... args) {
        if (logLevel <= 4) Log.e(tag, format(msg, args));
    }

    @Override
    public void printErrStackTrace(String tag, Throwable tr, String format, Object... args) {
        if (logLevel <= 4) Log.e(tag, format(format, args), tr);
    }
}
