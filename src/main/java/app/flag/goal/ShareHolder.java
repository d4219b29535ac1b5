/*
 * Holds one process-wide ShareHelper; reset runs initSdk again on that same instance instead of
 * creating a new one.
 */
package app.flag.goal;

import org.jetbrains.annotations.NotNull;

public final class ShareHolder {
    @NotNull
    public static final ShareHelper tracker = new ShareHelper();
    public static final ShareHolder INSTANCE = null;

    @NotNull
    public static final ShareHelper getTracker() {
        return tracker;
    }

    public static final void reset() {
        tracker.initSdk();
    }
}
