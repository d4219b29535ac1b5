package app.pingback.marker;

/**
 * The logger that PingbackLog forwards to; AndroidLogger writes to logcat.
 */
public interface PingbackMarker {
    boolean isEnabled();

    void logError(String tag, Throwable t);

    void logError(String tag, Object... msg);

    void logWarn(String tag, Throwable t);

    void logWarn(String tag, Object... msg);

    void logInfo(String tag, Object... msg);

    void logDebug(String tag, Object... msg);

    void logVerbose(String tag, Object... msg);
}
