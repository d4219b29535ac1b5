package crash.reporter;

import com.qualafen.crashreporter.bean.NativeCrashStatistics;

import org.json.JSONObject;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.bizexception.BizHandlerMarker;
import app.bizexception.BizThrowable;
import app.device.DeliverUtils;
import crash.config.CrashConfig;
import crash.util.LogUtil;
import crash.util.ReportUtil;

/**
 * The business-exception reporter that the start hands to QYBizExceptionInitializer: each reported
 * exception goes to the crash collector as a report of its own type (crashtp 3, beside Java 0,
 * native 1 and ANR 2), with its stack and business message. It counts as no crash.
 */
public final class BizExceptionReporter implements BizHandlerMarker {
    @Override
    public void report(BizThrowable exception) {
        CrashReporter reporter = CrashReporter.getInstance();
        CrashConfig config = reporter.config;
        if (reporter.context == null || config == null) {
            return;
        }
        StringWriter trace = new StringWriter();
        exception.getThrowable().printStackTrace(new PrintWriter(trace));
        HttpURLConnection connection = null;
        try {
            JSONObject report = ReportUtil.buildReport(reporter.context, trace.toString(),
                    "biz_" + System.currentTimeMillis(), config, 3);
            report.put("BizMsg", exception.getBizMessage());
            NativeCrashStatistics statistics = new NativeCrashStatistics(
                    "5", "0", config.userId, "3", config.tag, "", config.message, reporter.reportTag);
            String url = DeliverUtils.buildRequestUrl(reporter.context, statistics, config.appVersion);
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            byte[] body = ("msg=----------XCRASH_BEGIN----------" + DeliverUtils.urlEncode(report.toString())
                    + "----------XCRASH_END----------").getBytes(StandardCharsets.UTF_8);
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            LogUtil.logInfo("BizExceptionReporter", "biz exception sent: " + connection.getResponseCode());
        } catch (Exception e) {
            LogUtil.logError("BizExceptionReporter", "biz exception not sent: " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
