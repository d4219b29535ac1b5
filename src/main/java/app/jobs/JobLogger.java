package app.jobs;

import android.util.Log;

/** Logging of the job manager; on when JobManagerConfig.loggingEnabled is set at initialize. */
public class JobLogger {
    public static boolean enabled;

    public static void logWithMessage(Throwable error, String message) {
        Log.e("JobManager", message, error);
    }
}
