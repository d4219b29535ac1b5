/*
 * Sends one HTTP request through HttpURLConnection on the calling thread and turns the outcome
 * into an HttpResponse. execute copies the method and headers onto the connection, opens it, and
 * writes the text body for POST or PUT. It then records the status code, status message and
 * headers in a response builder. Only a 2xx status has its stream read; any other status, or an
 * IOException from any step, leaves an error in the builder. Stream and connection are released
 * before the response is built, and the optional callback is then called synchronously with either
 * the error or the result.
 */
package app.net.impl;

import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import app.router.system.FileUtil;
import app.ralravia.fetch.HttpClient;
import app.ralravia.fetch.HttpRequest;
import app.ralravia.fetch.HttpResponse;

public class HttpUrlConnectionTask extends HttpClient {

    @Override
    public HttpResponse<?> execute(HttpRequest<?> request, Callback<?> callback) {
        HttpResponse.HttpResponseBuilder builder = new HttpResponse.HttpResponseBuilder();
        HttpURLConnection connection = null;
        InputStream in = null;
        HttpResponse response;
        try {
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setRequestMethod(request.method.name());
            // The connection ignores any installed response cache, so each call goes to the
            // server.
            connection.setUseCaches(false);
            for (Map.Entry<String, String> entry : request.headers.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
            // Output must be enabled before connect(), because a connected HttpURLConnection can
            // no longer be reconfigured; the body write below depends on this order.
            if (request.method == HttpRequest.HttpMethod.POST || request.method == HttpRequest.HttpMethod.PUT) {
                connection.setDoOutput(true);
                connection.setDoInput(true);
            }

            connection.connect();

            if (!TextUtils.isEmpty(request.body)) {
                if (request.method == HttpRequest.HttpMethod.POST || request.method == HttpRequest.HttpMethod.PUT) {
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), request.charset));
                    writer.write(request.body);
                    writer.close();
                }
            }

            int code = connection.getResponseCode();
            // getResponseMessage is the reason phrase of the status line, e.g. "Not Found" for
            // 404, not the payload; the payload is read below only for 2xx codes.
            String body = connection.getResponseMessage();
            builder.code = code;
            builder.body = body;

            Map<String, List<String>> headers = connection.getHeaderFields();
            for(Map.Entry<String, List<String>> entry : headers.entrySet()){
                String k = entry.getKey();
                // Each header's value list is flattened with List.toString, so a header sent twice
                // as a and b is stored as "[a, b]"; the status line appears here under a null key.
                String v = entry.getValue().toString();
                builder.headers.put(k, v);
            }

            if (code >= 200 && code < 300) {
                in = connection.getInputStream();
                // The text that readStream gets from the payload is kept in builder.charset.
                builder.charset = readStream(in);
                if (TextUtils.isEmpty(builder.charset)) {
                }
            } else {
                // Non-2xx responses are recorded as an error, the body is not read
                IOException err = new IOException("Unexpected code: " + code + ", message: " + body);
                builder.error = err;
            }
        } catch (IOException err) {
            // A malformed URL also lands here, since MalformedURLException is an IOException.
            builder.error = err;
        } finally {
            FileUtil.closeQuietly(in);
            if (connection != null) {
                connection.disconnect();
            }
        }

        response = new HttpResponse(builder, null);

        if (callback != null) {
            if (response.error != null) {
                callback.onFailure(response.error);
            } else {
                ((Callback) callback).onSuccess(response.result);
            }
        }

        return response;
    }
}
