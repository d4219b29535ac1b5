package app.storage;

/**
 * Reports a caught throwable of the device-info loader, tagged with class and method; it goes to
 * the app's error reporter.
 */
public class ErrorReporter {
    public static void report(Throwable th, String className, String methodName) {
        ExceptionLogger.log(th, className, methodName);
        app.util.ErrorReporter.getInstance().reportError(th);
    }
}
