package app.core.network.response;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Protocol;
import okhttp3.Request;

/** What the HTTP engine got back: status, body stream and headers, before the body is read. */
public class HttpResponse {
    public final int code;
    public InputStream stream;
    public long contentLength = -1;
    public Map<String, String> headers = Collections.emptyMap();
    public Map<String, List<String>> multiHeaders = Collections.emptyMap();
    public String finalUrl;
    public Protocol protocol;
    public Request request;

    public HttpResponse(int code) {
        this.code = code;
    }

    public void setProtocol(Protocol protocol) {
        this.protocol = protocol;
    }

    public void setRequest(Request request) {
        this.request = request;
    }
}
