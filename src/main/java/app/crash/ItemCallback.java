package app.crash;

import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Java crash capture: start() installs an uncaught-exception handler that writes the crash as a
 * .java.xcrash file (headers name: 'value', then the java stacktrace and logcat sections that
 * CrashFileParser reads), tells the callback, and hands the crash on to the previous handler.
 */
public final class ItemCallback implements Thread.UncaughtExceptionHandler {
    public static final ItemCallback instance = new ItemCallback();

    private final Date startTime = new Date();
    private Thread.UncaughtExceptionHandler previous;
    private String packageName;
    private String appVersion;
    private String logDir;
    private int stackLimit;
    private int messageLimit;
    private boolean logcat;
    private String[] ignoreList;
    private CrashCallback callback;

    private ItemCallback() {
    }

    public void start(Context context, String packageName, String appVersion, String logDir, boolean anr, int stackLimit,
            int stackLimitBackup, int messageLimit, boolean logcat, int logLevel, String[] ignoreList, CrashCallback callback) {
        this.packageName = packageName;
        this.appVersion = appVersion;
        this.logDir = logDir;
        this.stackLimit = stackLimit;
        this.messageLimit = messageLimit;
        this.logcat = logcat;
        this.ignoreList = ignoreList;
        this.callback = callback;
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            if (!ignored(throwable)) {
                String path = write(thread, throwable);
                if (callback != null) {
                    callback.onCrash(path, String.valueOf(throwable));
                }
            }
        } catch (Throwable ignored) {
            // nothing more can be done while crashing
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }

    private boolean ignored(Throwable throwable) {
        if (ignoreList == null) {
            return false;
        }
        for (String name : ignoreList) {
            if (name != null && name.equals(throwable.getClass().getName())) {
                return true;
            }
        }
        return false;
    }

    private String write(Thread thread, Throwable throwable) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        Date crashTime = new Date();
        File dir = new File(logDir);
        dir.mkdirs();
        File file = new File(dir, "tombstone_" + crashTime.getTime() + "_" + appVersion + "__" + packageName + ".java.xcrash");
        StringBuilder stack = new StringBuilder();
        String message = String.valueOf(throwable);
        if (messageLimit > 0 && message.length() > messageLimit) {
            message = message.substring(0, messageLimit);
        }
        stack.append(message).append('\n');
        StackTraceElement[] elements = throwable.getStackTrace();
        int count = stackLimit > 0 ? Math.min(stackLimit, elements.length) : elements.length;
        for (int i = 0; i < count; i++) {
            stack.append("\tat ").append(elements[i]).append('\n');
        }
        try (Writer w = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            header(w, "Tombstone maker", "app.crash");
            header(w, "Crash type", "java");
            header(w, "Start time", format.format(startTime));
            header(w, "Crash time", format.format(crashTime));
            header(w, "App ID", packageName);
            header(w, "App version", appVersion);
            header(w, "API level", String.valueOf(Build.VERSION.SDK_INT));
            header(w, "Build fingerprint", Build.FINGERPRINT);
            header(w, "pid", String.valueOf(Process.myPid()));
            header(w, "tid", String.valueOf(thread.getId()));
            header(w, "pname", packageName);
            header(w, "tname", thread.getName());
            w.write("\njava stacktrace:\n");
            w.write(stack.toString().replace("\n\n", "\n"));
            w.write("\n");
            if (logcat) {
                w.write("logcat:\n");
                w.write(logcat());
                w.write("\n");
            }
        }
        return file.getAbsolutePath();
    }

    private static void header(Writer w, String name, String value) throws Exception {
        w.write(name + ": '" + value + "'\n");
    }

    /** The last lines of this process's logcat, without blank lines (a blank line ends a section). */
    private static String logcat() {
        StringBuilder sb = new StringBuilder();
        try {
            java.lang.Process p = new ProcessBuilder("/system/bin/logcat", "-d", "-t", "200", "--pid", String.valueOf(Process.myPid()))
                    .redirectErrorStream(true).start();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = r.readLine()) != null) {
                    if (!line.trim().isEmpty()) {
                        sb.append(line).append('\n');
                    }
                }
            }
        } catch (Exception e) {
            // no logcat on this device
        }
        return sb.toString();
    }
}
