/*
 * Request value object. Callers fill the mutable HttpRequestBuilder fields, then the constructor
 * copies each one into a final field. IqidFetcher builds its POST this way.
 */
package app.ralravia.fetch;

import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class HttpRequest<T> {
    public final String charset;
    public final String contentType;
    public final String url;
    public final HttpMethod method;
    public final Map<String, String> headers;

    @Nullable
    public final String body;

    public static class HttpRequestBuilder<T> {
        public String url;
        public String contentType;
        public String charset;
        public String body;
        /**
         * A builder whose method is never set produces a GET request.
         */
        public HttpMethod method = HttpMethod.GET;
        public Map<String, String> headers = new HashMap();
    }

    public enum HttpMethod {
        GET,
        POST,
        PUT,
        HEAD,
        DELETE
    }

    /**
     * The headers field is the builder's own map, not a copy, so headers put into the builder
     * after construction also appear on the request.
     */
    public HttpRequest(HttpRequestBuilder<T> builder, RequestMarker marker) {
        this.url = builder.url;
        this.method = builder.method;
        this.headers = builder.headers;
        this.contentType = builder.contentType;
        this.charset = builder.charset;
        this.body = builder.body;
    }
}
