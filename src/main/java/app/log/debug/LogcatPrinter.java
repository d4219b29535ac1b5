package app.log.debug;

import android.annotation.SuppressLint;
import android.util.Log;

import app.util.StringUtils;

/**
 * <p/>
 * 默认日志输出类，用于向Adb logcat控制台输出日志信息
 * </p>
 */
@SuppressLint("UseLogDirectly")
public class LogcatPrinter implements LogPrinter {

    /**
     * 在日志信息前附加调用位置并格式化
     *
     * @param format --渲染前日志信息
     * @param args --日志信息
     * @return 格式化后日志信息输出
     */
    public final String buildMessage(String format, Object... args) {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        int position = -1;
        // 跳过日志类自身的调用栈, and the adapter that hands SDK logs to DebugLog
        for (int i = 3; i < trace.length; i++) {
            String className = trace[i].getClassName();
            if (!className.startsWith("app.log.") && !className.equals("fingerprint.platform.LogAdapter")) {
                position = i;
                break;
            }
        }

        // If every remaining frame matches, the outermost frame is used.
        if (position == -1) {
            position = trace.length - 1;
        }

        // The prefix looks like "(Foo.java:42) " and goes before the format text.
        String caller = StringUtils.newBuilder("(").append(trace[position].getFileName()).append(":")
                .append(trace[position].getLineNumber()).append(") ").append(format).toString();

        // String.format runs only when there are arguments, and then it covers the prefix as well.
        return args.length != 0 ? String.format(caller, args) : caller;
    }

    /**
     * 默认错误信息日志输出
     *
     * @param category --日志标签
     * @param format --渲染前日志信息
     * @param args --日志内容
     */
    @Override
    public void e(String category, String format, Object... args) {
        Log.e(category, buildMessage(format, args));
    }

    /**
     * 默认debug日志输出
     *
     * @param category --日志标签
     * @param format --渲染前日志信息
     * @param args --日志内容
     */
    @Override
    public void d(String category, String format, Object... args) {
        Log.d(category, buildMessage(format, args));
    }

    /**
     * 默认info日志输出
     *
     * @param category --日志标签
     * @param format --渲染前日志信息
     * @param args --日志内容
     */
    @Override
    public void i(String category, String format, Object... args) {
        Log.i(category, buildMessage(format, args));
    }

    /**
     * 默认verbose信息输出
     *
     * @param category --日志标签
     * @param format --渲染前日志信息
     * @param args --日志内容
     */
    @Override
    public void v(String category, String format, Object... args) {
        Log.v(category, buildMessage(format, args));
    }

    /**
     * 默认警告信息输出
     *
     * @param category --日志标签
     * @param format --渲染前日志信息
     * @param args --日志内容
     */
    @Override
    public void w(String category, String format, Object... args) {
        Log.w(category, buildMessage(format, args));
    }
}
