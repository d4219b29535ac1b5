/*
 * Gives out one shared ErrorReporter, created when the holder class first loads. getInstance
 * creates a new one if that field has been set to null.
 */
package app.util;

public class ErrorReporter {
    private static class SingletonHolder {
        public static ErrorReporter INSTANCE = new ErrorReporter();
    }

    public static ErrorReporter getInstance() {
        if (SingletonHolder.INSTANCE == null) {
            SingletonHolder.INSTANCE = new ErrorReporter();
        }
        return SingletonHolder.INSTANCE;
    }

    public void reportError(Throwable ex) {
    }
}
