/*
 * Intercepts each OkHttp call and, when verbose logging is enabled for the Logger2 tag, builds one
 * text block for the whole exchange. The request half holds the route, request line, body type and
 * length, and request headers; the response half adds the status line, elapsed time, headers and a
 * body note. The block goes out in a single Logger2.debug call, and when logging is off the
 * request simply proceeds. A failed call logs the request half plus the stack trace and rethrows,
 * a null response is logged and returned as is, and bodies are never read or logged.
 */
package k.b.f.i.logging;

import android.util.Log;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.TimeUnit;

import app.network.Logger2;
import app.util.StringUtils;
import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Route;
import okhttp3.internal.http.HttpHeaders;

/**
 * Logs requests and responses when verbose logging is enabled for the logger tag.
 */
public class LoggingInterceptor implements Interceptor {

    @Override public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // Read once per call so the request half and the response half are both built or both
        // skipped, and the exchange lands in one log entry.
        boolean enable = Log.isLoggable(Logger2.TAG, Log.VERBOSE);
        StringBuilder builder = new StringBuilder();
        if (enable) {
            builder.ensureCapacity(512);

            Connection connection = chain.connection();
            // connection() is null when this runs as an application interceptor; the request line
            // then shows HTTP/1.1 and the route line is left out.
            Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;

            if (connection != null) {

                Route route = connection.route();
                builder.append("\n");
                builder.append("Route=(address:")
                        .append(route.address().url())
                        .append(", proxy:")
                        .append(route.proxy())
                        .append(", inetSocketAddress:")
                        .append(route.socketAddress())
                        .append(')');
            }

            builder.append("\n");
            builder.append("---> ").append(request.method()).append(' ').append(request.url()).append(' ')
                    .append(protocol).append('\n');

            RequestBody body = request.body();
            boolean hasRequestBody = body != null;
            if (hasRequestBody) {
                if (body.contentType() != null) {
                    builder.append(StringUtils.newBuilder("Content-Type: ").append(body.contentType()).toString());
                    builder.append('\n');
                }
                // A length of -1 means unknown, for example a streamed body, so the Content-Length
                // line is omitted.
                if (body.contentLength() != -1) {
                    builder.append(StringUtils.newBuilder("Content-Length: ").append(body.contentLength()).toString());
                    builder.append('\n');
                }
            }

            Headers headers = request.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                String name = headers.name(i);
                // Skip headers from the request body as they are explicitly logged above.
                if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                    builder.append(name).append(": ").append(headers.value(i)).append('\n');
                }
            }

            builder.append("---> END ").append(request.method());
            if (hasRequestBody && isEncoded(request.headers())) {
                builder.append(" (encoded body)");
            }
            builder.append("\n\n");
        }
        // Despite the name this holds System.nanoTime(); the difference is converted below, e.g.
        // 250,000,000 ns becomes 250 ms.
        long startTimeMs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (Throwable throwable) {
            if (enable) {
                builder.append("<--- HTTP FAILED WITH EXCEPTION: \n");
                final StringWriter sw = new StringWriter();
                final PrintWriter pw = new PrintWriter(sw);
                try {
                    throwable.printStackTrace(pw);
                    builder.append(sw.toString());
                    Logger2.debug("%s", builder.toString());
                } finally {
                    pw.close();
                }
            }
            throw throwable;
        }

        long tookMillis = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTimeMs);
        if (response == null) {
            if (enable) {
                builder.append("<--- HTTP RESPONSE EXCEPTION, NULL VALUE\n");
                Logger2.debug("%s", builder.toString());
            }
            return response;
        }

        if (enable) {
        Protocol protocol = response.protocol();
        // response.request() is the request that produced this response, so its URL can differ
        // from the one logged above, e.g. after a redirect.
        builder.append("<--- ").append(response.code()).append(' ').append(response.message()).append(' ')
                .append(response.request().url()).append(' ').append(protocol).append(" (").append(tookMillis)
                .append("ms)").append('\n');

        Headers headers = response.headers();
        for (int i = 0, count = headers.size(); i < count; i++) {
            builder.append(headers.name(i)).append(": ").append(headers.value(i)).append('\n');
        }

        ResponseBody responseBody = response.body();

        builder.append("<--- END HTTP");

        // Only the first matching note is added: a null body wins over a body-less response such
        // as one to HEAD, which wins over a compressed one.
        if (responseBody == null) {
            builder.append(" (response body is null)");
        } else if (!HttpHeaders.hasBody(response)) {
            builder.append(" (method no response body)");
        } else if (isEncoded(response.headers())) {
            builder.append(" (encoded response body)");
        }

        builder.append('\n');
            Logger2.debug("%s", builder.toString());
        }

        return response;
    }

    /**
     * Returns true for any Content-Encoding other than identity, compared case-insensitively: gzip
     * gives true, while Identity or a missing header gives false.
     */
    public final boolean isEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }
}
