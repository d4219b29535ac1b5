package app.log.debug;

/**
 * 日志输出接口定义
 */
public interface LogPrinter {
    /**
     * 错误信息输出
     *
     * @param category --日志标签
     * @param message --渲染前日志信息
     * @param args --日志内容
     */
    public void e(String category, String message, Object... args);

    /**
     * debug日志输出
     *
     * @param category --日志标签
     * @param message --渲染前日志信息
     * @param args --日志内容
     */
    public void d(String category, String message, Object... args);

    /**
     * info信息输出
     *
     * @param category --日志标签
     * @param message --日志信息
     * @param args --提示信息
     */
    public void i(String category, String message, Object... args);

    /**
     * verbose信息输出
     *
     * @param category --日志标签
     * @param message --日志信息
     * @param args --提示信息
     */
    public void v(String category, String message, Object... args);

    /**
     * 警告信息输出
     *
     * @param category --日志标签
     * @param message --日志信息
     * @param args --提示信息
     */
    public void w(String category, String message, Object... args);
}
