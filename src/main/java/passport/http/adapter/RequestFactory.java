package passport.http.adapter;

import java.util.Map;

import app.http.HttpRequest;
import app.http.RequestBody;
import app.http.RequestEngine;
import app.http.body.Body;
import app.http.body.FormStringBody;
import app.http.body.JsonBody;
import app.http.body.MapBody;
import app.http.form.MultipartForm;
import app.http.parser.ResponseParser;
import app.net.parser.AbstractParser;
import app.network.Request2;
import k.b.f.multipart.MultipartRequest;

/**
 * Turns an app HttpRequest into the Request2 that the HTTP client dispatches.
 */
public class RequestFactory implements RequestEngine {

    public final Builder config;

    public RequestFactory() {
        this(new Builder());
    }

    public RequestFactory(Builder builder) {
        this.config = builder;
    }

    @SuppressWarnings("unchecked")
    public <T> Request2<T> buildRequest(HttpRequest<T> httpRequest) {
        Request2.Builder<T> builder = new Request2.Builder<>();
        builder.setUrl(httpRequest.url);
        builder.method = Request2.HttpMethod2.valueOf(httpRequest.method.name());
        if (httpRequest.headers != null) {
            for (Map.Entry<String, String> header : httpRequest.headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        if (httpRequest.params != null) {
            for (Map.Entry<String, String> param : httpRequest.params.entrySet()) {
                builder.addParam(param.getKey(), param.getValue());
            }
        }
        if (httpRequest.body != null) {
            builder.headersProvider = toBody(httpRequest.body);
        }
        builder.setTimeouts(httpRequest.connectTimeout, httpRequest.readTimeout, httpRequest.writeTimeout);
        if (httpRequest.retryCount > 0) {
            builder.setRetryDelay(httpRequest.retryCount);
        }
        builder.cacheEnabled = httpRequest.cacheEnabled;
        if (httpRequest.retryPolicy != null) {
            builder.responseCache = new ResponseAdapter(httpRequest.retryPolicy);
        }
        if (httpRequest.responseParser != null) {
            builder.responseConverter = new ParserAdapter<>(httpRequest.responseParser);
        }
        Class<T> type = httpRequest.responseType != null ? httpRequest.responseType : (Class<T>) Object.class;
        Request2<T> request = builder.build(type);
        request.retryPolicy.timeoutFallbackAllowed = httpRequest.retryOnFailure;
        return request;
    }

    private static Body toBody(RequestBody<?> body) {
        Object content = body.content;
        Body result;
        if (content instanceof Body) {
            result = (Body) content;
        } else if (content instanceof MultipartForm) {
            MultipartForm form = (MultipartForm) content;
            MultipartRequest.Builder multipart = new MultipartRequest.Builder();
            if (form.params != null) {
                for (Map.Entry<String, String> field : form.params.entrySet()) {
                    multipart.addField(field.getKey(), field.getValue());
                }
            }
            if (form.parts != null) {
                for (MultipartForm.FilePart part : form.parts) {
                    multipart.addFile(part.name, part.fileName, part.file);
                }
            }
            return new MultipartRequest(multipart);
        } else if (content instanceof Map) {
            result = new MapBody((Map<String, String>) content);
        } else if (body.bodyType == RequestBody.BodyType.JSON_BODY) {
            result = new JsonBody(String.valueOf(content));
        } else {
            result = new FormStringBody(String.valueOf(content));
        }
        if (body.contentType != null) {
            result.setContentType(body.contentType);
        }
        if (body.charset != null) {
            result.setCharset(body.charset);
        }
        return result;
    }

    /** Lets an app ResponseParser parse the client's responses. */
    public static class ParserAdapter<T> extends AbstractParser<T> {
        public final ResponseParser<T> parser;

        public ParserAdapter(ResponseParser<T> parser) {
            this.parser = parser;
        }

        @Override
        public Object parseText(String text, String charset) {
            return parser.parse(text, charset);
        }

        @Override
        public Object parseBytes(byte[] data, String charset) {
            return parser.parse(data, charset);
        }
    }

    /** Thread and connection limits for the client this factory feeds. */
    public static class Builder {
        public int maxThreads;
        public int minThreads;
        public int maxConnections;
        public int minConnections;
    }
}
