package e.q.f.a.h.log;

public class LoggerHolder {
    public static Logger logger;

    static {
        logger = new DefaultLogger();
    }

    // A null logger is ignored and the current one is kept.
    public static void setLogger(Logger logger) {
        if (logger != null) {
            LoggerHolder.logger = logger;
        }
    }

    /**
     * Delegates to the current logger. For DefaultLogger this reads its static enabled flag.
     */
    public static boolean isEnabled() {
        return logger.isEnabled();
    }
}
