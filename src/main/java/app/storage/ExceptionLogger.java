package app.storage;

import android.util.Log;

/**
 * Logs a caught throwable under the class and method tags the caller gives.
 */
public class ExceptionLogger {
    public static void log(Throwable th, String className, String methodName) {
        Log.w(className, methodName, th);
    }
}
