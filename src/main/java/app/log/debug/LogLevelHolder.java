package app.log.debug;

/**
 * A one-shot printer for the calling thread (see DebugLogRegistry.setLevel): it prints like
 * LogcatPrinter and holds the thread's requested level.
 */
public class LogLevelHolder extends LogcatPrinter {
    public static final ThreadLocal<Integer> level = new ThreadLocal<>();
}
