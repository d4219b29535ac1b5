/*
 * Sends passport HTTP requests through Request2 and reports on them. send pairs a
 * PassportResponseParser, which turns response bytes into the caller's object, with an
 * HttpCallback, which delivers that object. Both share one StringBuilder that starts with the
 * request's text and collects response and error lines. Those logs and the error pingbacks leave
 * through the passport module as PooledParcelable messages; logs go via PingbackLogTask.
 */
package app.sync;

import android.os.Bundle;
import android.text.TextUtils;

import app.http.request.HttpRequest;
import app.http.request.HttpSender;
import app.device.model.PooledParcelable;
import app.log.debug.DebugLog;
import app.network.Request2;
import app.http.error.RequestException;
import k.b.f.multipart.MultipartRequest;

import java.io.File;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.ModuleManager;

public class PassportHttpProxy implements HttpSender {
    public final void appendErrorLog(StringBuilder sb, RequestException requestException) {
        // %n adds the platform line separator, so with no exception the builder grows by a line
        // "r_err= onErrorResponse".
        sb.append(String.format("%nr_err= %s", new Object[]{requestException != null ? requestException.toString() : "onErrorResponse"}));
        // The snapshot is taken before the hand-off, so later appends to the builder do not change
        // this log.
        String log = sb.toString();
        // A one-off single-thread executor runs the log task; shutdown lets the queued task finish
        // and then ends the thread, so the caller never waits on delivery.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new PingbackLogTask(this, log));
        executor.shutdown();
    }

    public final void appendResponseLog(StringBuilder sb, JSONObject jSONObject) {
        // A null JSON body is logged as "r_ok= err". This runs before HttpCallback, so an error
        // line for the same request goes into a later log that also holds this line.
        sb.append(String.format("%nr_ok= %s", new Object[]{jSONObject != null ? jSONObject.toString() : "err"}));
        String log = sb.toString();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new PingbackLogTask(this, log));
        executor.shutdown();
    }

    @Override
    public <T> void send(HttpRequest httpRequest) {
        StringBuilder sb = new StringBuilder(httpRequest.toString());
        PassportResponseParser responseParser = new PassportResponseParser(this, httpRequest, sb);
        Request2.Builder<Object> builder = new Request2.Builder<>();
        // Method 1 means POST; any other value sends a GET.
        builder.method = httpRequest.method == 1 ? Request2.HttpMethod2.POST : Request2.HttpMethod2.GET;
        builder.setUrl(httpRequest.url);
        builder.responseConverter = responseParser;
        // Signed requests bypass the cache.
        if (httpRequest.signed) {
            builder.cacheEnabled = false;
        }
        if (httpRequest.retryCount > 0) {
            builder.setRetryDelay(httpRequest.retryCount);
        }
        // A positive timeout is used for all three timeouts; zero or less keeps the defaults.
        if (httpRequest.timeout > 0) {
            builder.setTimeouts(httpRequest.timeout, httpRequest.timeout, httpRequest.timeout);
        }
        Map extras = httpRequest.extras;
        if (extras != null) {
            MultipartRequest.Builder builder2 = new MultipartRequest.Builder();
            for (Map.Entry entry : (Set<Map.Entry>) extras.entrySet()) {
                // Null values are left out. File values become file parts named after the file,
                // and any other value is sent as its toString text.
                if (entry.getValue() != null) {
                    if (entry.getValue() instanceof File) {
                        File file = (File) entry.getValue();
                        builder2.addFile((String) entry.getKey(), file.getName(), file);
                    } else {
                        builder2.addField((String) entry.getKey(), entry.getValue().toString());
                    }
                }
            }
            builder.headersProvider = new MultipartRequest(builder2);
        }
        Map queryParams = httpRequest.queryParams;
        if (queryParams != null) {
            for (Map.Entry entry2 : (Set<Map.Entry>) queryParams.entrySet()) {
                builder.addHeader((String) entry2.getKey(), (String) entry2.getValue());
            }
        }
        Map bodyParams = httpRequest.bodyParams;
        if (bodyParams != null) {
            // Values are cast to String, so a value of any other type fails here.
            for (Map.Entry entry3 : (Set<Map.Entry>) bodyParams.entrySet()) {
                builder.addParam((String) entry3.getKey(), (String) entry3.getValue());
            }
        }
        // No passport host override is configured, so no resolver is set
        if (!TextUtils.isEmpty(null)) {
            builder.responseCache = new HostResolver(this, null);
        }
        DebugLog.debugAll("GphoneHttpProxy", new Object[]{"url is %1$s", httpRequest.url});
        builder.build(httpRequest.responseClass).sendRequest(new HttpCallback(this, responseParser, httpRequest, sb));
    }

    public final void sendErrorPingback(String url, RequestException requestException) {
        DebugLog.debug("abnormalPingback", "onErrorResponse");
        String message = "";
        String statusCode = "-1";
        // With no exception, or with one that carries no info, the status sent is "-1"; info with
        // status 404 sends "404". The message is empty only when there is no exception.
        if (requestException != null) {
            if (requestException.info != null) {
                StringBuilder sb = new StringBuilder();
                sb.append(requestException.info.statusCode);
                sb.append("");
                statusCode = sb.toString();
            }
            message = requestException.toString();
        }
        sendPingback(url, "", statusCode, "", message);
    }

    public final void sendErrorCodePingback(String url, JSONObject json) {
        DebugLog.debug("abnormalPingback", "code is not A00000");
        // json must be non-null. These report 200 with the server's code and message.
        sendPingback(url, "", "200", json.optString("code"), json.optString("msg"));
    }

    /**
     * The five strings go into a fresh Bundle on a pooled parcelable obtained with type 316, which
     * the passport module receives.
     */
    public final void sendPingback(String uri, String fc, String sc, String ec, String emsg) {
        PooledParcelable obtain = PooledParcelable.obtain(316);
        obtain.extras2 = new Bundle();
        obtain.extras2.putString("uri", uri);
        obtain.extras2.putString("fc", fc);
        obtain.extras2.putString("sc", sc);
        obtain.extras2.putString("ec", ec);
        obtain.extras2.putString("emsg", emsg);
        ModuleManager.getInstance().getPassportModule().sendDataToModule(obtain);
    }
}
