/*
 * Formats image-loader messages and writes them to Logcat under the fixed tag ImageLoader,
 * dropping any call whose Android log priority is below logLevel. Each method builds its message
 * with buildMessage only after the level check passes.
 */
package app.http.client;

import android.util.Log;

public class ImageLog
{
    public static boolean enabled = false;

    /**
     * Priorities follow android.util.Log, from 2 for verbose to 6 for error; the default of 5 lets
     * only warn and error through.
     */
    public static int logLevel = 5;

    public static String buildMessage(String tag, Object... args)
    {
        // The output is "[tag]:" followed by each argument with no separators; for example
        // buildMessage("T", "n=", 3, null) gives "[T]:n=3null".
        StringBuilder builder = new StringBuilder(10);
        builder.append("[").append(tag).append("]:");

        if ((args != null) && (args.length > 0)) {
            for (Object arg : args)
            {
                if ((arg instanceof Throwable))
                {
                    // A Throwable is written as its full stack trace on a new line.
                    builder.append("\n");
                    builder.append(Log.getStackTraceString((Throwable)arg));
                }
                else if ((arg instanceof String))
                {
                    builder.append((String)arg);
                }
                else if (arg != null)
                {
                    builder.append(arg.toString());
                }
                else
                {
                    builder.append("null");
                }
            }
        }
        return builder.toString();
    }

    public static boolean isLoggable(int level) {
        return level >= logLevel;
    }

    public static void debug(String tag, Object... args)
    {
        if (isLoggable(3)) {
            Log.println(3, "ImageLoader", buildMessage(tag, args));
        }
    }

    public static void error(String tag, Object... args)
    {
        if (isLoggable(6)) {
            Log.println(6, "ImageLoader", buildMessage(tag, args));
        }
    }

    public static void info(String tag, Object... args)
    {
        if (isLoggable(4)) {
            Log.println(4, "ImageLoader", buildMessage(tag, args));
        }
    }

    public static void verbose(String tag, Object... args)
    {
        if (isLoggable(2)) {
            Log.println(2, "ImageLoader", buildMessage(tag, args));
        }
    }

    public static void warn(String tag, Object... args)
    {
        if (isLoggable(5)) {
            Log.println(5, "ImageLoader", buildMessage(tag, args));
        }
    }
}
