/*
 * Fetches patch info over HTTP(S) on whatever thread runs it, then passes the response body to
 * PatchManager for verification, application and recording. The request URL, TLS inputs and
 * headers all come from the shared static PatchManager.config. The constructor's url is not
 * requested; it is only handed to the PatchManager calls. The steps run in order: request, read
 * the body on a 200 status, release the stream and connection, log the outcome, then verify, apply
 * and save the last update.
 */
package hotfix.patch;

import android.text.TextUtils;

import qos.hotfix.QosHotfixConfig;
import app.net.util.CommonUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import tinker.log.TinkerConsoleLog;

public final class PatchInfoFetcher implements Runnable {

    /**
     * Passed to verifyPatchInfo, applyPatch and saveLastUpdate; the request itself uses
     * config.buildRequestUrl().
     */
    public final String url;

    public PatchInfoFetcher(String url) {
        this.url = url;
    }

    @Override
    public void run() {

        // 补丁信息的请求URL
        final String requestUrl = PatchManager.config.buildRequestUrl();

        TinkerConsoleLog.log("\n------\n");
        TinkerConsoleLog.log("Start to request tinker patch info. Url :\n%s\n", requestUrl);
        final QosHotfixConfig config = PatchManager.config;
        // Stays null unless the server answers 200, so an exception or any other status skips
        // verification below.
        String properties = null;
        InputStream is = null;
        HttpURLConnection connection = null;
        try {
            // 连接开启
            connection = (HttpURLConnection) new URL(requestUrl).openConnection();
            // Only HTTPS connections get a socket factory, built from config.inputStreams.
            if (connection instanceof HttpsURLConnection) {
                SSLSocketFactory sf = CommonUtils.createSslSocketFactory(config.inputStreams, null, null);
                ((HttpsURLConnection) connection).setSSLSocketFactory(sf);
            }
            connection.setRequestMethod("GET");
            // Each config parameter is sent as a request header; a null map sends none.
            Map<String, String> headers = config.getParams();
            if (headers != null) {
                for (String key : headers.keySet()) {
                    connection.setRequestProperty(key, headers.get(key));
                }
            }
            // 建立连接
            connection.connect();
            // 反馈响应
            if (connection.getResponseCode() == 200) {
                // 获取数据流.
                is = connection.getInputStream();
                final byte[] buf = CommonUtils.readStreamToBytes(is);
                final String response = new String(buf);
                properties = response;
            }
        } catch (Exception e) {
            // 请求失败
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike, so the stream and connection are released before
            // verification starts.
            if (is != null) {
                try {
                    // 关闭资源
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // 断开连接
            if (connection != null) {
                connection.disconnect();
            }
        }
        TinkerConsoleLog.log("Request patch info" + (!TextUtils.isEmpty(properties) ? "OK!" : "failed!"));
        if (properties != null) {
            // 校验补丁信息
            final PatchVerifyResult patchVerifyResult = PatchManager.verifyPatchInfo(this.url, properties);
            // 应用补丁
            if (patchVerifyResult.resultCode == 0
                    && PatchManager.applyPatch(patchVerifyResult.patchInfo, this.url)) {
                // 记录本次更新
                PatchManager.saveLastUpdate(this.url);
            }
        }
    }

}
