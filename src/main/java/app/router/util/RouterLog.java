/*
 * Writes debug and error lines under the RouterLog tag, each prefixed by the thread id and the
 * calling class and method found from the stack trace.
 */
package app.router.util;

import android.util.Log;

import java.util.Locale;

@Deprecated
public class RouterLog {
    /**
     * Read once at class initialization from the tag's log level; later level changes are not
     * picked up unless this field is assigned.
     */
    public static boolean enabled = Log.isLoggable("RouterLog", Log.VERBOSE);

    /**
     * With no varargs, args is an empty array rather than null, so format still goes through
     * String.format; any exception, such as a bad format, returns a fixed error text instead.
     */
    public static String buildMessage(String format, Object... args) {
        try {
            String msg = (args == null) ? format :
                    String.format(Locale.US, format, args);
            StackTraceElement[] trace = new Throwable().fillInStackTrace().getStackTrace();

            // Frame 0 is this method; further frames of this class are skipped to find the caller.
            String caller = "<unknown>";
            for (int i = 1; i < trace.length; i++) {
                String clazz = trace[i].getClassName();
                if (!clazz.equals(RouterLog.class.getName())) {
                    String callingClass = trace[i].getClassName();
                    callingClass = callingClass.substring(callingClass.lastIndexOf('.') + 1);
                    // Drops the package and any outer class: "a.b.Outer$Inner" becomes "Inner",
                    // giving a line like "[12] Inner.run: msg".
                    callingClass = callingClass.substring(callingClass.lastIndexOf('$') + 1);
                    caller = callingClass + "." + trace[i].getMethodName();
                    break;
                }
            }
            return String.format(Locale.US, "[%d] %s: %s", Thread.currentThread().getId(), caller, msg);
        } catch (Exception e) {
            return "build Message error!";
        }
    }

    public static void debug(String format, Object... args) {
        if (enabled) {
            Log.d("RouterLog", buildMessage(format, args));
        }
    }

    public static void error(String format, Object... args) {
        if (enabled) {
            Log.e("RouterLog", buildMessage(format, args));
        }
    }
}
