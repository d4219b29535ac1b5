package app.log.debug;

/**
 * 日志输出管理类，用于设置日志输出
 */
public class DebugLogRegistry {

    public static final LogPrinter defaultLogger = new LogcatPrinter();

    public static final ThreadLocal<LogPrinter> threadLogger = new ThreadLocal<>();

    public static LogPrinter logger = defaultLogger;

    /**
     * 获取日志输出
     *
     * @return 日志输出对象
     */
    public static LogPrinter getLogger() {
        // A per-thread printer is one-shot: it is removed as it is returned, so the next call
        // falls back to the shared logger.
        LogPrinter threadLogger = DebugLogRegistry.threadLogger.get();
        if (threadLogger != null) {
            DebugLogRegistry.threadLogger.remove();
            return threadLogger;
        } else
            return logger;
    }

    /**
     * *first call this method set thread log level
     * then you must and just call one method print (such as e()) for this level</p>
     * <p/>
     * example:<br/>
     * <li> DebugLogRegistry.setLevel(level);DebugLogRegistry.getLogger().w(...)
     * <li> DebugLogRegistry.setLevel(level);DebugLogRegistry.getLogger().e(...,String.format(msg,args...))
     * </p>
     *
     * @param level 日志等级
     */
    public static void setLevel(int level) {
        LogLevelHolder holder = new LogLevelHolder();
        threadLogger.set(holder);
        // Levels below 1 are raised to 1, so 0 becomes 1.
        if (level <= 1) {
            level = 1;
        }
        LogLevelHolder.level.set(level);
    }

    /**
     * Creating an instance always throws, so only the static members are usable.
     */
    public DebugLogRegistry() {
        throw new IllegalStateException("Utility class");
    }
}
