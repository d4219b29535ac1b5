package app.net.dispatch;

import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import app.core.network.response.HttpResponse;
import app.http.error.RequestException;
import app.http.resolve.ResolverMarker;
import app.net.http.response.NetworkResponse;
import app.network.Request2;

/**
 * Runs one request through the engine, retrying as the request's RetryPolicy allows, and reads
 * the reply into a NetworkResponse. Replies outside 2xx (304 aside) end in a RequestException
 * that carries the response.
 */
public class HttpStack {

    public final ResolverMarker engine;
    public boolean gzipEnabled = false;
    public final List<EventMarker> eventListeners = new ArrayList<>();

    public HttpStack(ResolverMarker engine) {
        this.engine = engine;
    }

    public NetworkResponse performRequest(Request2<?> request) throws RequestException {
        while (true) {
            long requestTime = System.currentTimeMillis();
            long start = SystemClock.elapsedRealtime();
            Map<String, String> extraHeaders = new HashMap<>();
            if (gzipEnabled && !request.isInputStream()) {
                extraHeaders.put("Accept-Encoding", "gzip");
            }
            HttpResponse httpResponse;
            try {
                httpResponse = engine.execute(request, extraHeaders);
            } catch (MalformedURLException e) {
                throw new RuntimeException("Bad URL " + request.url, e);
            } catch (IOException e) {
                request.logMarker("network-io-exception " + e);
                // Throws when the policy allows no further attempt.
                request.retryPolicy.retry(new RequestException(e));
                continue;
            }
            try {
                NetworkResponse response = readResponse(request, httpResponse, SystemClock.elapsedRealtime() - start);
                response.requestTime = requestTime;
                response.responseTime = System.currentTimeMillis();
                int code = response.statusCode;
                if (code != 304 && (code < 200 || code > 299)) {
                    throw new RequestException(response, "HTTP " + code);
                }
                return response;
            } catch (IOException e) {
                request.retryPolicy.retry(new RequestException(e));
            }
        }
    }

    private NetworkResponse readResponse(Request2<?> request, HttpResponse httpResponse, long networkTimeMs) throws IOException {
        Map<String, String> headers = httpResponse.headers;
        String etag = headers == null ? null : headers.get("ETag");
        boolean notModified = httpResponse.code == 304;
        InputStream in = httpResponse.stream;
        if (in != null && headers != null && "gzip".equalsIgnoreCase(headers.get("Content-Encoding"))) {
            try {
                in = new GZIPInputStream(in);
            } catch (IOException e) {
                in.close();
                throw e;
            }
        }
        if (request.isInputStream()) {
            return new NetworkResponse(httpResponse.code, null, httpResponse.multiHeaders, notModified,
                    networkTimeMs, httpResponse.finalUrl, etag, null, in);
        }
        byte[] data = new byte[0];
        if (in != null) {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                data = out.toByteArray();
            } finally {
                in.close();
            }
        }
        return new NetworkResponse(httpResponse.code, data, httpResponse.multiHeaders, notModified,
                networkTimeMs, httpResponse.finalUrl, etag, null, null);
    }
}
