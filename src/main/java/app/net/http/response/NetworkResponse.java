package app.net.http.response;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A response as it came off the network (or out of the cache): status, body as bytes or text,
 * headers and the timing the parsers and statistics read.
 */
public class NetworkResponse {
    public final int statusCode;
    public final byte[] data;
    public final String text;
    public final Map<String, List<String>> headers;
    public final boolean notModified;
    public final long networkTimeMs;
    public final Object extra;
    public final String url;
    public final String etag;
    public final String message;
    public final InputStream stream;
    public long requestTime;
    public long responseTime;

    public NetworkResponse(int statusCode, String text, Map<String, List<String>> headers, boolean notModified,
                           long networkTimeMs, Object extra, String url, String etag, String message, InputStream stream) {
        this.statusCode = statusCode;
        this.text = text;
        this.data = text == null ? null : text.getBytes();
        this.headers = headers == null ? Collections.<String, List<String>>emptyMap() : headers;
        this.notModified = notModified;
        this.networkTimeMs = networkTimeMs;
        this.extra = extra;
        this.url = url;
        this.etag = etag;
        this.message = message;
        this.stream = stream;
    }

    public NetworkResponse(int statusCode, byte[] data, Map<String, List<String>> headers, boolean notModified,
                           long networkTimeMs, String url, String etag, String message, InputStream stream) {
        this.statusCode = statusCode;
        this.data = data;
        this.text = data == null ? null : new String(data);
        this.headers = headers == null ? Collections.<String, List<String>>emptyMap() : headers;
        this.notModified = notModified;
        this.networkTimeMs = networkTimeMs;
        this.extra = null;
        this.url = url;
        this.etag = etag;
        this.message = message;
        this.stream = stream;
    }
}
