package app.util.logging;

import android.util.Log;

/**
 * Thin wrapper around {@link Log} used to log messages
 */
public class LogcatLogger {

	public LogcatLogger() {

	}

	public int debug(String tag, String msg) {
		return Log.d(tag, msg);
	}

	public int info(String tag, String msg) {
		return Log.i(tag, msg);
	}

}
