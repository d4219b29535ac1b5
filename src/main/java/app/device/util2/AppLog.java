/*
 * Writes Android log lines under the single tag "flag", each prefixed with the caller class's
 * simple name and a space, so class Foo with message "ready" logs as "Foo ready". Debug, info and
 * warn write only while the shared static enabled flag is true, while error logs regardless of it.
 * The four-argument error and warn overloads only filter the throwable and then delegate to the
 * three-argument forms, which do the null checks and the logging.
 */
package app.device.util2;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AppLog {
    /**
     * Global switch read on every call; setting it false silences debug, info and warn from then
     * on, but not error.
     */
    public static boolean enabled = true;

    public static final void debug(@NotNull Class<?> clz, @NotNull String log) {
        // A null class or message makes checkNotNullParameter throw a NullPointerException, so
        // nothing is logged for that call.
        if (clz == null) {
            Intrinsics.checkNotNullParameter(null, "clz");
            throw null;
        } else if (log == null) {
            Intrinsics.checkNotNullParameter(null, "log");
            throw null;
        } else {
            if (enabled) {
                Log.d("flag", clz.getSimpleName() + " " + log);
            }

        }
    }

    public static final void info(@NotNull Class<?> clz, @NotNull String log) {
        if (clz == null) {
            Intrinsics.checkNotNullParameter(null, "clz");
            throw null;
        } else if (log == null) {
            Intrinsics.checkNotNullParameter(null, "log");
            throw null;
        } else {
            if (enabled) {
                Log.i("flag", clz.getSimpleName() + " " + log);
            }

        }
    }

    // bit 4 of mask drops the throwable
    public static void error(Class clz, String log, Throwable th, int mask) {
        // Only the bit with value 4 is tested and other mask bits have no effect, so a mask of 5
        // drops the throwable while a mask of 3 keeps it.
        if ((mask & 4) != 0) {
            th = null;
        }

        error(clz, log, th);
    }

    public static final void error(@NotNull Class<?> clz, @NotNull String log, @Nullable Throwable th) {
        if (clz == null) {
            Intrinsics.checkNotNullParameter(null, "clz");
            throw null;
        } else if (log == null) {
            Intrinsics.checkNotNullParameter(null, "log");
            throw null;
        } else {
            // Error never consults enabled; a null throwable selects the two-argument Log.e, so no
            // stack trace is appended.
            if (th == null) {
                Log.e("flag", clz.getSimpleName() + " " + log);
            } else {
                Log.e("flag", clz.getSimpleName() + " " + log, th);
            }

        }
    }

    // bit 4 of mask drops the throwable
    public static void warn(Class clz, String log, Throwable th, int mask) {
        if ((mask & 4) != 0) {
            th = null;
        }

        warn(clz, log, th);
    }

    public static final void warn(@NotNull Class<?> clz, @NotNull String log, @Nullable Throwable th) {
        if (clz == null) {
            Intrinsics.checkNotNullParameter(null, "clz");
            throw null;
        } else if (log == null) {
            Intrinsics.checkNotNullParameter(null, "log");
            throw null;
        } else {
            if (enabled) {
                // Reached only while enabled is true; a null throwable logs the message alone.
                if (th == null) {
                    Log.w("flag", clz.getSimpleName() + " " + log);
                } else {
                    Log.w("flag", clz.getSimpleName() + " " + log, th);
                }

            }
        }
    }
}
