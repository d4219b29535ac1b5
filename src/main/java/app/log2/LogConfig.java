package app.log2;

import android.content.Context;

/**
 * Push log setup, run before the first push log of a process (push init and the wake-up receiver).
 * Push logs go to logcat through PushLogger, so all it keeps is the application context.
 */
public final class LogConfig {

    public static Context appContext;

    private LogConfig() {
    }

    public static void init(Context context) {
        if (context != null && appContext == null) {
            appContext = context.getApplicationContext();
        }
    }
}
