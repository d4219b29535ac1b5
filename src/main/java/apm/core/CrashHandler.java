package apm.core;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

import crash.config.CrashConfig;

/**
 * Java crash capture of the crash SDK: an uncaught exception is written to a log file in the
 * sender's log directory and handed to CrashSender as a Java crash, then passed on to the handler
 * that was installed before.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler instance = new CrashHandler();

    private Thread.UncaughtExceptionHandler previous;
    private String processName;
    private CrashConfig config;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    /** Installs this handler once; later calls only update the process name and config. */
    public synchronized void init(Context context, String processName, CrashConfig config) {
        this.processName = processName;
        this.config = config;
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            StringWriter trace = new StringWriter();
            throwable.printStackTrace(new PrintWriter(trace));
            // The crash file's own form (CrashFileParser, CrashSender.fieldMap): header fields, then the trace section.
            String content = "pname: '" + processName + "'\ntname: '" + thread.getName() + "'\n\njava stacktrace:\n" + trace + "\n";
            CrashSender sender = CrashSender.instance;
            String logDir = sender.logDir;
            if (logDir != null) {
                File dir = new File(logDir);
                if (dir.exists() || dir.mkdirs()) {
                    File log = new File(dir, "java_" + System.currentTimeMillis() + ".log");
                    FileWriter writer = new FileWriter(log);
                    try {
                        writer.write(content);
                    } finally {
                        writer.close();
                    }
                    CrashSender.sendJavaCrash(sender, log.getAbsolutePath(), content);
                }
            }
        } catch (Throwable ignored) {
            // Capture must never hide the original crash.
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
