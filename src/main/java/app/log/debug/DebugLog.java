/*
 * Static logging front end. Each level method can print through write when enabled is set, pass
 * the line to LogManager for its own record, and append it to in-memory LogBuffer rings that keep
 * recent lines. The categorized methods build one message from their arguments with concat and
 * also copy it into per-feature buffers chosen by the tag. concat reuses a per-thread DebugBuffer
 * from threadBuilder. write routes text through DebugLogRegistry, which hands out a one-shot
 * per-thread printer after setLevel. Which sinks a method reaches differs from method to method,
 * and the flags are checked independently.
 */
package app.log.debug;

import android.text.TextUtils;
import android.util.Log;

import file.store.DebugBuffer;
import app.util.StringUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * <p/>
 * 日志类，用于日志信息对外输出管理
 */
public class DebugLog {

    /**
     * Global switch for printing through write; the LogManager and buffer sinks have their own
     * checks.
     */
    public static boolean enabled;
    public static final LogBuffer defaultBuffer = new LogBuffer();
    public static List<LogStateListener> listeners;
    /**
     * A smaller ring of 32 entries, filled only by the PLAY_SDK_LOADLIB tag in debugCategorized
     * and errorCategorized.
     */
    public static final LogBuffer smallBuffer = new LogBuffer(32);
    public static final LogBuffer playSdkBuffer = new LogBuffer();
    public static final LogBuffer cardPlayerBuffer = new LogBuffer();
    public static final LogBuffer viewHistoryBuffer = new LogBuffer();
    public static final LogBuffer collectionBuffer = new LogBuffer();
    public static final LogBuffer skinBuffer = new LogBuffer();
    public static final LogBuffer paopaoBuffer = new LogBuffer();

    /**
     * Each thread gets its own DebugBuffer, so concat can reuse it without locking; the result
     * string is copied out before the next call clears the builder.
     */
    public static final ThreadLocal<DebugBuffer> threadBuilder = new StringBuilderLocal();

    static {
        // 以下对象创建后未被保存
        new ConcurrentHashMap<>();
        new SimpleDateFormat("MM-dd HH:mm:ss:SSS");
        new ArrayList<>();
        new SimpleDateFormat("MM-dd HH:mm:ss:SSS");
        new ArrayList<>();
        new LinkedHashMap<>();
        new ThreadPoolExecutor(2, 4, 60L, TimeUnit.SECONDS,
                new LinkedBlockingDeque<Runnable>(), new LogThreadFactory());
    }

    /*
     * StringBuilder 仅在当前线程使用，非线程安全
     * 优化StringBuilder拼接类型不需要Format的字符串
     */

    public static String concat(Object... args) {
        String out = "";
        // Zero arguments give an empty string, and one argument gives String.valueOf, so a single
        // null becomes "null". Only the multi-argument path below skips nulls.
        if (args.length == 0) {
            out = "";
        } else if (args.length == 1) {
            out = String.valueOf(args[0]);
        } else {
            final DebugBuffer buffer = threadBuilder.get();

            // When the buffer's debug flag is on, per-tag stats go into the shared
            // DebugBuffer.infos map: the call count, and the length of the text left over from the
            // previous call.
            if (buffer.debugEnabled) {
                final DebugBuffer.DebugInfo info = DebugBuffer.infos.get(buffer.tag);
                if (info != null) {
                    ++info.usageCount;
                    info.length += buffer.buffer.length();
                } else {
                    final DebugBuffer.DebugInfo newInfo = new DebugBuffer.DebugInfo();
                    newInfo.usageCount = 1;
                    newInfo.length = buffer.buffer.length();
                    DebugBuffer.infos.put(buffer.tag, newInfo);
                }
            }

            // If an earlier long message grew the builder beyond its configured capacity, it is
            // cut to buffer.length and trimmed, so one large message does not keep a big builder
            // alive in that thread.
            if (buffer.buffer.capacity() > buffer.capacity) {
                buffer.buffer.setLength(buffer.length);
                buffer.buffer.trimToSize();
            }

            // Cleared only after the stats above have read the previous text's length.
            buffer.buffer.setLength(0);
            final StringBuilder builder = buffer.buffer;
            for (Object arg : args) {
                // Null arguments are skipped, so concat("a", null, "b") gives "ab", not "anullb".
                if (null != arg) {
                    builder.append(String.valueOf(arg));
                }
            }
            out = builder.toString();
        }
        return out;
    }

    /**
     * 错误日志输出
     *
     * @param tag --日志标签
     * @param message --日志内容
     */
    public static void error(String tag, String message) {
        // Unlike debug, error checks LogManager's flag before adding the line, and it records into
        // defaultBuffer even when printing is off.
        if (enabled) {
            write(Log.ERROR, tag, message, null, 0);
        }
        if (LogManager.getInstance().enabled) {
            LogManager.getInstance().addLog(tag, "E", message);
        }
        defaultBuffer.append(tag, "E", message);
    }

    /**
     * info日志输出
     *
     * @param tag --日志标签
     * @param message --日志内容
     */
    public static void info(String tag, String message) {
        // Only prints; nothing reaches LogManager or defaultBuffer.
        if (enabled) {
            write(Log.INFO, tag, message, null, 0);
        }
    }

    /**
     * all debug日志输出
     *
     * @param category --日志标签
     * @param messages --日志内容集
     */
    public static void debugAll(final String category, final Object... messages) {
        // An empty or null category, or a null array, drops the call. The raw arguments go to
        // LogManager, and concat only runs when printing.
        if (StringUtils.isEmptyOrNull(category) || messages == null)
            return;

        if (LogManager.getInstance().enabled) {
            LogManager.getInstance().addLogArgs(category, "D", (Object[]) messages);
        }

        if (enabled) {
            write(Log.DEBUG, category, concat(messages), null, 0);
        }

    }

    /**
     * all verbose日志输出
     *
     * @param category --日志标签
     * @param messages --日志内容集
     */
    public static void verboseAll(final String category, final Object... messages) {
        if (StringUtils.isEmptyOrNull(category) || messages == null)
            return;

        if (LogManager.getInstance().enabled) {
            LogManager.getInstance().addLogArgs(category, "v", (Object[]) messages);
        }
        if (enabled) {
            write(Log.VERBOSE, category, concat(messages), null, 0);
        }
    }

    /**
     * v日志输出
     *
     * @param tag --日志标签
     * @param message --日志内容
     */
    public static void verbose(String tag, String message) {
        if (enabled) {
            write(Log.VERBOSE, tag, message, null, 0);
        }
    }

    /**
     * d日志输出
     *
     * @param tag --日志标签
     * @param message --日志内容
     */
    public static void debug(String tag, String message) {
        if (enabled) {
            write(Log.DEBUG, tag, message, null, 0);
        }
        // addLog is called whatever LogManager's enabled flag is, and the line also goes into
        // defaultBuffer.
        LogManager.getInstance().addLog(tag, "D", message);
        defaultBuffer.append(tag, "D", message);
    }

    /**
     * info日志输出
     *
     * @param category --日志标签
     * @param messages --日志内容集
     */
    public static void infoAll(final String category, final Object... messages) {
        // Same gate and routing as debugAll, with level "i".
        if (StringUtils.isEmptyOrNull(category) || messages == null)
            return;

        if (LogManager.getInstance().enabled) {
            LogManager.getInstance().addLogArgs(category, "i", (Object[]) messages);
        }
        if (enabled) {
            write(Log.INFO, category, concat(messages), null, 0);
        }
    }

    /**
     * 将日志按自定义的TAG信息的名称进行传递，便于区分删选不同的日志内容
     *
     * @param tag 自定义的TAG信息
     * @param args 待输出的日志内容
     */
    public static void warnCategorized(String tag, final Object... args) {
        // The tag picks extra buffers. PLAY_SDK, CARD_PLAYER, VIEW_HISTORY and COLLECTION match by
        // contains(), so a tag such as PLAY_SDK_LOADLIB also lands in playSdkBuffer, while PAOPAO
        // must match exactly. Several can match at once, and each of them receives the line.
        if (StringUtils.isEmptyOrNull(tag) || args == null)
            return;

        // concat runs even when printing is off, because the buffers and LogManager need the text.
        String message = concat(args);

        if (tag.contains("PLAY_SDK")) {
            playSdkBuffer.append(String.valueOf(tag), "W", message);
        }
        if (tag.contains("CARD_PLAYER")) {
            cardPlayerBuffer.append(String.valueOf(tag), "W", message);
        }
        if (tag.contains("VIEW_HISTORY")) {
            viewHistoryBuffer.append(String.valueOf(tag), "W", message);
        }
        if (tag.contains("COLLECTION")) {
            collectionBuffer.append(String.valueOf(tag), "W", message);
        }
        if (tag.equals("PAOPAO")) {
            paopaoBuffer.append(String.valueOf(tag), "W", message);
        }
        if (LogManager.getInstance().enabled) {
            LogManager.getInstance().addLog(String.valueOf(tag), "W", message);
        }
        defaultBuffer.append(String.valueOf(tag), "W", message);
        if (enabled) {
            write(Log.WARN, String.valueOf(tag), message, null, 0);
        }
    }

    /**
     * 将日志按自定义的TAG信息的名称进行传递，便于区分删选不同的日志内容
     *
     * @param tag 自定义的TAG信息
     * @param args 待输出的日志内容
     */
    public static void debugCategorized(String tag, final Object... args) {
        // Beyond warnCategorized's buffers, SKIN_LOG goes to skinBuffer and PLAY_SDK_LOADLIB to
        // smallBuffer by exact match, so PLAY_SDK_LOADLIB fills both playSdkBuffer and
        // smallBuffer.
        if (StringUtils.isEmptyOrNull(tag) || args == null)
            return;

        // 将数组的数据转换成字符串
        String message = concat(args);

        if (tag.contains("PLAY_SDK")) {
            playSdkBuffer.append(String.valueOf(tag), "D", message);
        }
        if (tag.contains("CARD_PLAYER")) {
            cardPlayerBuffer.append(String.valueOf(tag), "D", message);
        }
        if (tag.contains("VIEW_HISTORY")) {
            viewHistoryBuffer.append(String.valueOf(tag), "D", message);
        }
        if (tag.contains("COLLECTION")) {
            collectionBuffer.append(String.valueOf(tag), "D", message);
        }
        if (tag.equals("SKIN_LOG")) {
            skinBuffer.append(String.valueOf(tag), "D", message);
        }
        if (tag.equals("PAOPAO")) {
            paopaoBuffer.append(String.valueOf(tag), "D", message);
        }
        if (tag.equals("PLAY_SDK_LOADLIB")) {
            smallBuffer.append(String.valueOf(tag), "D", message);
        }
        defaultBuffer.append(String.valueOf(tag), "D", message);
        if (enabled) {
            write(Log.DEBUG, String.valueOf(tag), message, null, 0);
        }
        if (LogManager.getInstance().enabled) {
            LogManager.getInstance().addLog(String.valueOf(tag), "D", message);
        }

    }

    /**
     * 将日志按自定义的TAG信息的名称进行传递，便于区分删选不同的日志内容
     *
     * @param tag 自定义的TAG信息
     * @param args 待输出的日志内容
     */
    public static void errorCategorized(String tag, final Object... args) {
        // Same buffer routing as debugCategorized, with level E and LogManager fed before the
        // default buffer.
        if (StringUtils.isEmptyOrNull(tag) || args == null)
            return;

        String message = concat(args);

        if (tag.contains("PLAY_SDK")) {
            playSdkBuffer.append(String.valueOf(tag), "E", message);
        }
        if (tag.contains("CARD_PLAYER")) {
            cardPlayerBuffer.append(String.valueOf(tag), "E", message);
        }
        if (tag.contains("VIEW_HISTORY")) {
            viewHistoryBuffer.append(String.valueOf(tag), "E", message);
        }
        if (tag.contains("COLLECTION")) {
            collectionBuffer.append(String.valueOf(tag), "E", message);
        }
        if (tag.equals("SKIN_LOG")) {
            skinBuffer.append(String.valueOf(tag), "E", message);
        }
        if (tag.equals("PAOPAO")) {
            paopaoBuffer.append(String.valueOf(tag), "E", message);
        }
        if (tag.equals("PLAY_SDK_LOADLIB")) {
            smallBuffer.append(String.valueOf(tag), "E", message);
        }
        if (LogManager.getInstance().enabled) {
            LogManager.getInstance().addLog(String.valueOf(tag), "E", message);
        }
        defaultBuffer.append(String.valueOf(tag), "E", message);
        if (enabled) {
            write(Log.ERROR, String.valueOf(tag), message, null, 0);
        }
    }

    /**
     * w日志输出
     *
     * @param tag --日志标签
     * @param message --日志内容
     */
    public static void warn(String tag, String message) {
        // Reaches the same three sinks as error, at warn level.
        if (enabled) {
            write(Log.WARN, tag, message, null, 0);
        }
        if (LogManager.getInstance().enabled) {
            LogManager.getInstance().addLog(tag, "W", message);
        }
        defaultBuffer.append(tag, "W", message);
    }

    /**
     * object信息输出
     *
     * @param tag --信息标签
     * @param object --信息object
     */
    public static void infoObject(String tag, Object object) {
        // Returns early when printing is off, so this method never feeds LogManager or any buffer.
        if (StringUtils.isEmptyOrNull(tag) || object == null)
            return;

        if (!enabled) {
            return;
        }

        String message = "";

        // Arrays and collections are joined element by element with no separator, and null
        // elements print as "null"; for example, an array of 1 and 2 gives "12".
        if (object instanceof Object[]) {
            StringBuilder builder = new StringBuilder();
            for (Object e : (Object[]) object) {
                builder.append(String.valueOf(e));
            }
            message = builder.toString();
        } else if (object instanceof Collection) {
            StringBuilder builder = new StringBuilder();
            Collection collection = (Collection) object;
            for (Object e : collection) {
                builder.append(String.valueOf(e));
            }
            message = builder.toString();
        } else {
            message = String.valueOf(object);
        }

        write(Log.INFO, tag, message, null, 0);
    }

    /**
     * 日志输出封装
     *
     * @param level --日志级别
     * @param tag --日志标签
     * @param msg --日志信息
     * @param tr --异常信息
     * @param depth --日志等级
     */
    public static void write(int level, String tag, String msg, Throwable tr, int depth) {
        // An empty tag or a null message is dropped; every printing path in this class ends here.
        if (!enabled || TextUtils.isEmpty(tag) || msg == null) {
            return;
        }

        // A positive depth installs a one-shot warn-level printer for this thread via setLevel,
        // which the getLogger call below picks up and clears. Every call within this class passes
        // 0.
        if (depth > 0) {
            DebugLogRegistry.setLevel(Log.WARN);
        }

        // 捕获异常
        if (tr != null) {
            // The throwable's full stack trace is appended on a new line under the message.
            StringBuilder sb = new StringBuilder(msg);
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            try {
                tr.printStackTrace(pw);
                pw.flush();
                msg = sb.append('\n').append(sw.toString()).toString();
            } finally {
                pw.close(); // 确保PrintWriter关闭以清除资源
            }
        }

        // Log.DEBUG and any unknown level print as debug. The message is passed as the printer's
        // format with no arguments, so with LogcatPrinter a percent sign in it is not treated as a
        // format specifier.
        switch (level) {
            case Log.ERROR:
                DebugLogRegistry.getLogger().e(tag, msg);
                break;
            case Log.WARN:
                DebugLogRegistry.getLogger().w(tag, msg);
                break;
            case Log.INFO:
                DebugLogRegistry.getLogger().i(tag, msg);
                break;
            case Log.VERBOSE:
                DebugLogRegistry.getLogger().v(tag, msg);
                break;
            case Log.DEBUG:
            default:
                DebugLogRegistry.getLogger().d(tag, msg);
                break;
        }
    }

    /**
     * Log State Change Listener
     */
    public static interface LogStateListener {
        /**
         * called when log state changed.
         *
         * @param newState new state
         */
        public void onStateChanged(boolean newState);
    }
}
