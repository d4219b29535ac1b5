package app.log.util;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 日志辅助类
 */
public final class LogUtil {

    /**
     * Every add copies the whole array, so this list suits rare writes with iteration from several
     * threads.
     */
    private static final CopyOnWriteArrayList<StringBuilder> caches = new CopyOnWriteArrayList<>();

    /**
     * 按参数输出日志，当前为空实现
     *
     * @param tag    日志tag标签
     * @param format 日志格式
     * @param args   日志内容
     */
    public static void printFormatted(final String tag, final String format, final Object... args) {
    }

    /**
     * 输出日志，当前为空实现
     *
     * @param tag       日志tag标签
     * @param level     日志级别
     * @param formatted 待打印的日志内容
     */
    public static void print(final String tag, final String level, final String formatted) {
    }
}
