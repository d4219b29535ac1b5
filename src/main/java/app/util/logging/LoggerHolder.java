package app.util.logging;

/**
 * Holds a shared logger object
 */
public final class LoggerHolder {

	public static Logger2 logger = new Logger2();
}
