/*
 * Sends one frozen-frame report over HTTP. The JSON body carries the common fields added by
 * DeliverUtils plus the blocked-frame count, total frame count and average frame time, and the
 * request URL is built from the same statistics bean. It sends only when the provider has a
 * context and the device is on Wi-Fi or Ethernet; otherwise it logs and returns.
 * FrozenFrameProvider.reportFrozenFrames posts it to the TaskExecutor.
 */
package apm.block;

import com.qualafen.crashreporter.bean.FrozenFrameStatistics;

import app.device.DeliverUtils;
import crash.reporter.CrashReporter;
import crash.util.LogUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class FrozenFrameReportTask implements Runnable {

    public final FrozenFrameProvider provider;
    public final long blockCount;
    public final long totalCount;
    public final long averageTime;

    public FrozenFrameReportTask(FrozenFrameProvider provider, long blockCount, long totalCount, long averageTime) {
        this.provider = provider;
        this.blockCount = blockCount;
        this.totalCount = totalCount;
        this.averageTime = averageTime;
    }

    @Override
    public void run() {
        JSONObject jsonObject = new JSONObject();
        String reportTag = CrashReporter.getInstance().reportTag;
        FrozenFrameStatistics frozenFrameStatistics = new FrozenFrameStatistics(provider.config.userId, provider.config.tag, "", reportTag);
        String requestURL = DeliverUtils.buildRequestUrl(provider.context, frozenFrameStatistics, null);
        DeliverUtils.addFieldsToJson(provider.context, jsonObject, frozenFrameStatistics);
        try {
            // A failed put is only printed; the request is still sent with whichever fields were
            // added.
            jsonObject.put("ffc", blockCount);
            jsonObject.put("tfc", totalCount);
            jsonObject.put("aff", averageTime);
        } catch (JSONException exp) {
            exp.printStackTrace();
        }

        if (null == provider.context) {
            LogUtil.logError("FrozenFrameProvider", "BlockHandler not initialized");
            return;
        }

        // On other network types the report is dropped, not queued; nothing here sends it again
        // later.
        if (!DeliverUtils.isWifiOrEthernet(provider.context)) {
            LogUtil.logInfo("FrozenFrameProvider", "Send BlockFrameCount: not in wifi or ethernet status");
            return;
        }

        HttpURLConnection connection = null;
        try {
            URL url = new URL(requestURL);
            // Form body msg=[json], a one-element array, e.g. msg=[{"ffc":3,...}], with the value URL-encoded.
            String postData = "msg=" + URLEncoder.encode("[" + jsonObject.toString() + "]", "UTF-8");
            // Content-Length has to count the encoded bytes, so the header below uses this array's
            // length.
            byte[] postDataBytes = postData.getBytes("UTF-8");
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("Content-Length", String.valueOf(postDataBytes.length));
            OutputStream outputStream = connection.getOutputStream();
            try {
                outputStream.write(postDataBytes);
                outputStream.flush();
            } finally {
                // Closing in finally releases the stream even when the write throws.
                outputStream.close();
            }
            // Only 200 is logged as success; any other code is logged with its value, and the
            // report is not resent.
            int responseCode = connection.getResponseCode();
            if (200 == responseCode) {
                LogUtil.logInfo("DeliverUtils", "send report:success");
            } else {
                LogUtil.logInfo("DeliverUtils", "send report:fail ", responseCode);
            }
        } catch (Exception exp) {
            // Any exception, such as a malformed URL or an I/O error, is printed and swallowed;
            // disconnect still runs in finally.
            exp.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
