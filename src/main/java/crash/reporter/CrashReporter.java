/*
 * Lazily created singleton that starts report sending. It first starts the CrashSender thread.
 * Then, only if the AnrHandler singleton has a context, it starts an "AnrReporter" thread running
 * AnrReportSender.
 */
package crash.reporter;

import android.content.Context;

import apm.core.AnrHandler;
import apm.core.AnrReportSender;
import apm.core.CrashSender;
import crash.config.CrashConfig;
import crash.util.LogUtil;

public final class CrashReporter {
    public static CrashReporter instance;

    public Context context = null;

    public String reportTag = "";
    public CrashConfig config;

    public void sendCrashReport() {
        LogUtil.logInfo("CrashReporter", "send crash report");

        CrashSender.instance.startSenderThread();
        AnrHandler anrHandler = AnrHandler.getInstance();

        // By this point the crash sender thread is already running, so only ANR sending is
        // skipped.
        if (anrHandler.context == null) {
            LogUtil.logError("xcrash.ANRHandler", "ANRHandler not initialized");
            return;
        }

        Thread anrThread = new Thread(new AnrReportSender(anrHandler), "AnrReporter");
        anrThread.start();

    }

    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized CrashReporter getInstance() {
        if (instance == null) {
            instance = new CrashReporter();
        }
        return instance;
    }

}
