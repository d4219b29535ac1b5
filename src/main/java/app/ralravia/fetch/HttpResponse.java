package app.ralravia.fetch;

import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * Status code and raw body of a call, plus a typed result and an optional error. Only code, body,
 * result and error are kept from the builder.
 */
public class HttpResponse<T> {
    @Nullable
    public final Throwable error;

    public final T result;

    public final String body;
    public final int code;

    public static class HttpResponseBuilder<T> {
        public int code;
        public Map<String, String> headers = new HashMap();
        public String charset;
        public String body;

        public T result;
        public Throwable error;
        public HttpRequest request;
    }


    public HttpResponse(HttpResponseBuilder<T> builder, ResponseMarker marker) {
        HttpRequest request = builder.request;
        this.code = builder.code;
        String charset = builder.charset;
        Map<String, String> headers = builder.headers;
        // Both clients (HttpUrlConnectionTask, OkHttpTask) read the reply text into charset and the
        // status message into body; the text is the body callers parse.
        this.body = charset;
        this.result = builder.result;
        this.error = builder.error;
    }
}
