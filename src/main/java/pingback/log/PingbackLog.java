/*
 * Gives code a static logging facade that forwards each level to the installed PingbackMarker,
 * which is an AndroidLogger unless setLogger replaces it. The forwarding methods do not consult
 * isEnabled, so callers that build costly messages check it first, as QosDumpTask does. log,
 * logWarning, logAlert and logException are aliases that route to the debug, warn and error
 * methods.
 */
package pingback.log;

import app.pingback.marker.PingbackMarker;

/**
 * Static entry point that forwards log calls to the installed {@link PingbackMarker}.
 */
public class PingbackLog {
    public static boolean debugEnabled = false;
    public static boolean infoEnabled = false;
    /**
     * This field is public and mutable, so it can be set to null directly. Every forwarding method
     * therefore checks it before the call.
     */
    public static PingbackMarker logger = new AndroidLogger();

    public static void logError(String tagInSource, Throwable t) {
        if (logger != null) {
            logger.logError(tagInSource, t);
        }
    }

    public static void logError(String tagInSource, Object... msg) {
        if (logger != null) {
            logger.logError(tagInSource, msg);
        }
    }

    /**
     * A null argument is ignored, and the previous logger stays in place.
     */
    public static void setLogger(PingbackMarker logger) {
        if (logger != null) {
            PingbackLog.logger = logger;
        }
    }

    /**
     * Check if logger is enabled.
     *
     * @return true if enabled, false otherwise.
     */
    public static boolean isEnabled() {
        // Returns false when no logger is installed. Otherwise the answer comes from the logger,
        // which for AndroidLogger is its static enabled flag.
        return logger != null && logger.isEnabled();
    }

    public static void logWarn(String tagInSource, Throwable t) {
        if (logger != null) {
            logger.logWarn(tagInSource, t);
        }
    }

    public static void logDebug(String tagInSource, Object... msg) {
        if (logger != null) {
            logger.logDebug(tagInSource, msg);
        }
    }

    public static void logInfo(String tagInSource, Object... msg) {
        if (logger != null) {
            logger.logInfo(tagInSource, msg);
        }
    }

    public static void logVerbose(String tagInSource, Object... msg) {
        if (logger != null) {
            logger.logVerbose(tagInSource, msg);
        }
    }

    public static void logWarn(String tagInSource, Object... msg) {
        if (logger != null) {
            logger.logWarn(tagInSource, msg);
        }
    }

    public static void log(String tagInSource, Object... msg) {
        logDebug(tagInSource, msg);
    }

    public static void logWarning(String tagInSource, Object... msg) {
        logWarn(tagInSource, msg);
    }

    public static void logAlert(String tagInSource, Throwable t) {
        logError(tagInSource, t);
    }

    public static void logAlert(String tagInSource, Object... msg) {
        logError(tagInSource, msg);
    }

    public static void logException(String tagInSource, Throwable t) {
        logError(tagInSource, t);
    }
}
