package app.util.logging;

/**
 * Holds a shared logger object
 */
public final class LoggerHolder {

	public static LogcatLogger logger = new LogcatLogger();
}
