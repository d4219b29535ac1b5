package apm.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.qualafen.crashreporter.bean.NativeCrashStatistics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.device.DeliverUtils;
import crash.config.CrashConfig;
import crash.reporter.CrashReporter;
import crash.util.LogUtil;
import crash.util.ReportUtil;

import org.json.JSONObject;

/**
 * Java ANR capture. AnrMonitor registers it for android.intent.action.ANR on its own looper
 * thread; each broadcast saves a report (main-thread stack, logcat, AppData) with its upload
 * "Url" as anr_*.json in crashDir, and AnrReportSender posts the saved files at the next start.
 */
public class AnrHandler extends BroadcastReceiver {
    public static final AnrHandler instance = new AnrHandler();

    public Context context;
    public String processName;
    public CrashConfig config;
    public int maxReportCount = 5;
    public int logcatLines;
    public String crashDir;
    public Date startDate;
    public AnrMonitor monitor;
    public Handler handler;
    public int uploadCount;
    public long lastAnrTime;

    public static AnrHandler getInstance() {
        return instance;
    }

    public static void setHandler(AnrHandler anrHandler, Handler handler) {
        anrHandler.handler = handler;
    }

    public static Handler getHandler(AnrHandler anrHandler) {
        return anrHandler.handler;
    }

    public static String getLogDir(AnrHandler anrHandler) {
        return anrHandler.crashDir;
    }

    public static int getMaxUploadCount(AnrHandler anrHandler) {
        return anrHandler.maxReportCount;
    }

    /**
     * Adds the saved ANR reports of dir to traces, oldest first.
     */
    public static void collectTraceFiles(AnrHandler anrHandler, String dir, List<File> traces) {
        if (dir == null) {
            return;
        }
        File[] files = new File(dir).listFiles((d, name) -> name.startsWith("anr_") && name.endsWith(".json"));
        if (files == null) {
            return;
        }
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        traces.addAll(Arrays.asList(files));
    }

    public void prepareUpload() {
        uploadCount = 0;
    }

    /**
     * Posts one report as the crash reports are posted; only HTTP 200 counts, and each success
     * counts toward maxReportCount.
     */
    public static boolean upload(AnrHandler anrHandler, JSONObject post, String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            byte[] body = ("msg=----------XCRASH_BEGIN----------" + DeliverUtils.urlEncode(post.toString())
                    + "----------XCRASH_END----------").getBytes(StandardCharsets.UTF_8);
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            if (connection.getResponseCode() == 200) {
                anrHandler.uploadCount++;
                return true;
            }
        } catch (Exception e) {
            LogUtil.logError("xcrash.ANRHandler", "upload anr fail");
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return false;
    }

    /**
     * Ends the monitor thread: its looper quits, and AnrMonitor then unregisters this receiver.
     */
    public void stopMonitoring() {
        Handler h = handler;
        if (h != null) {
            h.getLooper().quit();
        }
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        if (context == null || config == null || crashDir == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // One report per ANR: broadcasts within 15 s of the last one are the same ANR.
        if (now - lastAnrTime < 15000) {
            return;
        }
        lastAnrTime = now;
        StringBuilder traces = new StringBuilder();
        for (StackTraceElement element : Looper.getMainLooper().getThread().getStackTrace()) {
            traces.append("    at ").append(element).append('\n');
        }
        String fileName = "anr_" + now + ".json";
        try {
            JSONObject report = ReportUtil.buildReport(context, traces.toString(), fileName, config, 2);
            if (processName != null) {
                report.put("Pname", processName);
            }
            NativeCrashStatistics statistics = new NativeCrashStatistics(
                    "5", "2", config.userId, "2", config.tag, "", config.message, CrashReporter.getInstance().reportTag);
            report.put("Url", DeliverUtils.buildRequestUrl(context, statistics, config.appVersion));
            try (OutputStream out = new FileOutputStream(new File(crashDir, fileName))) {
                out.write(report.toString().getBytes(StandardCharsets.UTF_8));
            }
            Log.i("xcrash.ANRHandler", "anr saved: " + fileName);
        } catch (Exception e) {
            LogUtil.logError("xcrash.ANRHandler", "save anr fail");
        }
    }
}
