/*
 * Holds the details of one HTTP call as mutable fields, set one at a time after newRequest fixes
 * the response class. ApiProxyHandler sets method, url, bodyParams and signed. JsonResponseCall
 * gets the parser through getParser, and RetryingFailureCall passes results to callback and resets
 * retryCount. sendWithCallback is the older path, which wraps the request in a pooled parcel for
 * the passport module.
 */
package app.http.request;

import java.util.Map;

import org.velreren.video.module.icommunication.ModuleManager;

import app.device.model.PooledParcelable;

/**
 * 功能描述：HttpRequest 是网络请求的抽象，其中包括了需要发送的参数和回调等数据
 */
public class HttpRequest<T> {

    public int method;
    public String url;
    public Map<String, String> queryParams;
    public Map<String, String> bodyParams;
    public Class<T> responseClass;
    /**
     * Null until the first getParser call. That call creates a JsonPassthroughParser and keeps it,
     * so every later call returns the same instance.
     */
    public JsonParser parser;
    public HttpCallback<T> callback;
    public String tag;
    public Map<String, Object> extras;
    public int retryCount;
    public int timeout;
    public boolean signed;
    public boolean cacheable = false;

    public static <T> HttpRequest<T> newRequest(Class<T> responseClass) {
        final HttpRequest<T> request = new HttpRequest<>();
        request.responseClass = responseClass;
        return request;
    }

    public JsonParser getParser() {
        if (parser == null) {
            parser = new JsonPassthroughParser(this);
        }
        return parser;
    }

    @Deprecated
    public void sendWithCallback(HttpCallback<T> callback) {
        this.callback = callback;
        PooledParcelable obtain = PooledParcelable.obtain(312);
        obtain.accountInfo = this;
        ModuleManager.getInstance().getPassportModule().sendDataToModule(obtain);
    }

    @Override
    public String toString() {
        // Given url "u", queryParams {a=1} and null bodyParams, this produces HttpRequest{u='u',
        // h={a=1}, p=null}.
        final StringBuilder builder = new StringBuilder("HttpRequest{u='");
        builder.append(url).append('\'').append(", h=");
        return builder.append(queryParams).append(", p=").append(bodyParams).append('}')
                .toString();
    }
}
