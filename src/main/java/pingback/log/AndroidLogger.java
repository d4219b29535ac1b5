/*
 * Routes pingback log calls to android.util.Log at the matching level. Varargs messages are turned
 * into one string by join, which reuses a per-thread StringBuilder from BUILDERS to cut
 * allocations. The enabled flag is only reported through isEnabled, and none of the logging
 * methods check it.
 */
package pingback.log;

import android.util.Log;

import app.pingback.marker.PingbackMarker;

public final class AndroidLogger implements PingbackMarker {
    /**
     * This flag is public and static, so one switch covers every instance. PingbackLog.isEnabled
     * reads it through isEnabled.
     */
    public static boolean enabled = false;
    public static ThreadLocal<StringBuilder> BUILDERS = new ThreadLocalStringBuilder();

    /**
     * Joins the non-null arguments into one string, reusing a per-thread builder.
     *
     * @param seq the values to join
     * @return the joined string
     */
    public static String join(final Object... seq) {
        if (seq.length == 0) return "";
        // A single argument goes through String.valueOf, so a lone null becomes the text "null".
        // With two or more arguments, nulls are skipped; for example, join("a", null, 3) gives
        // "a3".
        if (seq.length == 1) {
            return String.valueOf(seq[0]);
        } else {
            StringBuilder sb = BUILDERS.get();
            if (sb == null) {
                sb = new StringBuilder();
            } else {
                sb.setLength(0);
            }
            for (Object cs : seq) {
                if (cs != null) {
                    sb.append(cs);
                }
            }
            return sb.toString();
        }
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void logError(final String tag, final Throwable t) {
        Log.e(tag, "Error: ", t);
    }

    @Override
    public void logError(final String tag, final Object... msg) {
        Log.e(tag, join(msg));
    }

    @Override
    public void logWarn(final String tag, final Throwable t) {
        Log.w(tag, t);
    }

    @Override
    public void logWarn(final String tag, final Object... msg) {
        Log.w(tag, join(msg));
    }

    @Override
    public void logInfo(final String tag, final Object... msg) {
        Log.i(tag, join(msg));
    }

    @Override
    public void logDebug(final String tag, final Object... msg) {
        Log.d(tag, join(msg));
    }

    @Override
    public void logVerbose(final String tag, final Object... msg) {
        Log.v(tag, join(msg));
    }
}
