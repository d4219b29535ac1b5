package app.storage;

import android.util.Log;

/**
 * Error log of the plug-in loader: callers hand in the throwable, a level, the class tag and the
 * method tag.
 */
public class Logger2 {
    public static Logger2 instance = new Logger2();

    public void log(Throwable th, int level, String className, String methodName) {
        Log.w(className, methodName, th);
    }
}
