package app.log.debug;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps a copy of the debug log in a cache file when enabled: each line is buffered and appended
 * to the file on a background thread (CacheWriteTask, which drops the file past 10 MiB).
 */
public final class LogManager {
    private static volatile LogManager instance;

    public boolean enabled;
    public String cachePath;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new CacheThreadFactory(this));
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);

    private LogManager() {
    }

    public static LogManager getInstance() {
        if (instance == null) {
            synchronized (LogManager.class) {
                if (instance == null) instance = new LogManager();
            }
        }
        return instance;
    }

    /** Turns the cache on, writing to <filesDir>/log/debug_log_cache.txt. */
    public void init(Context context) {
        File dir = new File(context.getFilesDir(), "log");
        dir.mkdirs();
        cachePath = new File(dir, "debug_log_cache.txt").getAbsolutePath();
        enabled = true;
    }

    public static String getCachePath(LogManager manager) {
        return manager.cachePath;
    }

    public void addLog(String tag, String level, String message) {
        if (!enabled || cachePath == null) return;
        StringBuffer line = new StringBuffer();
        synchronized (timeFormat) {
            line.append(timeFormat.format(new Date()));
        }
        line.append(' ').append(level).append('/').append(tag).append(": ").append(message).append('\n');
        executor.execute(new CacheWriteTask(this, line));
    }

    public void addLogArgs(String tag, String level, Object... messages) {
        StringBuilder sb = new StringBuilder();
        if (messages != null) {
            for (Object m : messages) sb.append(m);
        }
        addLog(tag, level, sb.toString());
    }
}
