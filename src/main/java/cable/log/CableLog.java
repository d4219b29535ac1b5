/*
 * Sends tagged, printf-style log lines to a ModuleConfig.Logger that is fetched once, on first
 * use, and then cached. Each tag is first joined with the "Cable_" prefix. Only debug output is
 * gated by Cable.isEnabled(). AndroidLogger is a Logger that forwards each level to
 * android.util.Log.
 */
package cable.log;

import android.util.Log;

import cable.bridge.Cable;
import cable.bridge.ModuleConfig;
import app.util.StringUtils;

public class CableLog {
    // 这里一定要volatile，如果不是volatile，会因为指令重排序
    // 而引入NPE问题；
    public static volatile ModuleConfig.Logger logger;

    public static ModuleConfig.Logger getLogger() {
        // You must use synchronized with volatile together,
        // otherwise you could get null value;
        if (logger == null) {
            synchronized (CableLog.class) {
                if (logger == null) {
                    // here to assign an actual implementation to 'logger' field.
                    logger = ModuleConfig.getInstance().getLogger();
                }
            }
        }
        return logger;
    }

    public static String buildTag(String tag) {
        return StringUtils.join("Cable_", tag);
    }

    /**
     * Debug lines are dropped while Cable.isEnabled() is false, but error and warning lines are
     * always passed on.
     */
    public static void logDebug(String tag, String format, Object...args) {
        if (!Cable.isEnabled()) {
            return;
        }

        tag = buildTag(tag);
        // The message is formatted before the logger is called, so a format string that does not
        // match its arguments throws here, not inside the logger.
        getLogger().d(tag, String.format(format, args));
    }

    /**
     * 对于严重错误，请使用此方法进行打印。
     */
    public static void logError(String tag, String format, Object...args) {
        tag = buildTag(tag);
        getLogger().e(tag, String.format(format, args));
    }

    /**
     * 对于警告级别的通知，请使用此方法打印。
     *
     * @param tag 打印Tag
     * @param format 格式化字符串
     * @param args 可变长请求参数；
     */
    public static void logWarning(String tag, String format, Object...args) {
        tag = buildTag(tag);
        getLogger().w(tag, String.format(format, args));
    }

    /**
     * Each of the three methods maps straight onto the matching android.util.Log call with the
     * same tag and message.
     */
    public static class AndroidLogger implements ModuleConfig.Logger {

        @Override
        public void d(String tag, String msg) {
            Log.d(tag, msg);
        }

        @Override
        public void e(String tag, String msg) {
            Log.e(tag, msg);
        }

        @Override
        public void w(String tag, String msg) {
            Log.w(tag, msg);
        }
    }
}
