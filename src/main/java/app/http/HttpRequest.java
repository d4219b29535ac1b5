/*
 * Describes one HTTP call and runs it through the shared client. A Builder collects the URL,
 * headers, params, body, timeouts, response type or parser, and callback; build validates the
 * response settings and the constructor copies them. execute blocks until the call finishes and
 * turns the low-level Response2 into an HttpResponse, while enqueue hands the request to the
 * engine with a callback wrapper. Both require HttpClientHolder to be initialized and its engine
 * to be a RequestFactory, which converts this object into a Request2.
 */
package app.http;

import android.os.Looper;
import android.text.TextUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import app.http.parser.ResponseParser;
import app.network.HttpClient;
import app.network.Logger2;
import app.network.Request2;
import app.network.Response2;
import app.net.http.cache.Cache;
import app.net.dispatch.ErrorListener;
import app.http.error.RequestException;
import app.net.http.response.NetworkResponse;
import passport.http.adapter.CallbackDispatcher;
import passport.http.adapter.RequestFactory;
import passport.http.adapter.ResponseCallback;

public class HttpRequest<T> {

  public String url;

  public Map<String, String> headers;

  public HttpMethod2 method;

  public Map<String, String> params;

  public RequestBody body;

  public int connectTimeout;

  public int readTimeout;

  public int retryCount;

  public int writeTimeout;

  public boolean cacheEnabled;

  public boolean retryOnFailure;

  public Class<T> responseType;

  public Callback<T> callback;

  public ResponseParser responseParser;

  public boolean syncMode;

  public boolean notifyOnMain;

  public DnsResolver retryPolicy;

  public HttpRequest(Builder<T> builder) {
    url = builder.url;
    headers = builder.headers;
    method = builder.method;
    params = builder.params;
    body = builder.body;
    connectTimeout = builder.connectTimeout;
    readTimeout = builder.readTimeout;
    retryCount = builder.retryCount;
    writeTimeout = builder.writeTimeout;
    cacheEnabled = builder.cacheEnabled;
    retryOnFailure = builder.retryOnFailure;
    responseType = builder.responseType;
    callback = builder.callback;
    Map<String, Object> extras = builder.extras;
    responseParser = builder.responseParser;
    if (Looper.myLooper() != null) {
      Looper.myLooper();
    } else {
      Looper.getMainLooper();
    }
    syncMode = builder.syncMode;
    notifyOnMain = builder.notifyOnMain;
    retryPolicy = builder.retryPolicy;
  }

  /**
   * http请求方法
   * <li>GET请求</li>
   * <li>POST请求</li>
   * <li>PUT请求</li>
   * <li>DELETE请求</li>
   * <li>HEAD请求</li>
   */
  public enum HttpMethod2 {
    GET,
    POST,
    PUT,
    DELETE,
    HEAD
  }

  /**
   * Mutable collector of request settings; build checks them and produces the immutable request
   * object.
   */
  public static class Builder<T> {

    public String url;

    public Map<String, String> headers;

    public HttpMethod2 method;

    public Map<String, String> params;

    public RequestBody body;

    public int connectTimeout;

    public int readTimeout;

    public int retryCount;

    public int writeTimeout;

    public boolean cacheEnabled;

    public boolean retryOnFailure;

    public Class<T> responseType;

    public Callback<T> callback;

    public Map<String, Object> extras;

    public ResponseParser responseParser;

    public Type genericType;

    public boolean syncMode;

    public boolean notifyOnMain;

    public DnsResolver retryPolicy;

    /**
     * Defaults: the method is GET, notifyOnMain is true, the numeric limits are zero, and headers
     * starts as an empty map so addHeader never sees null.
     */
    public Builder() {
      url = null;
      headers = null;
      method = HttpMethod2.GET;
      params = null;
      body = null;
      connectTimeout = 0;
      readTimeout = 0;
      retryCount = 0;
      writeTimeout = 0;
      cacheEnabled = false;
      retryOnFailure = false;
      responseType = null;
      callback = null;
      extras = null;
      responseParser = null;
      genericType = null;
      syncMode = false;
      notifyOnMain = true;
      retryPolicy = null;
      headers = new HashMap<>(3);
    }

    /**
     * Silently drops a header whose key or value is null or empty, so only complete pairs reach
     * the map; a repeated key replaces the earlier value.
     */
    public Builder<T> addHeader(String key, String value) {
      if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
        headers.put(key, value);
      }
      return this;
    }

    /**
     * An empty or null name is ignored, while an empty or null value is stored as an empty string.
     * For example, addParam("page", null) stores page → "". The params map is created on first
     * use, so it stays null if no param is added.
     */
    public Builder<T> addParam(String name, String value) {
      if (!TextUtils.isEmpty(name)) {
        if (TextUtils.isEmpty(value)) {
          value = "";
        }
        if (params == null) {
          params = new HashMap<>();
        }
        params.put(name, value);
      }
      return this;
    }

    /**
     * A concrete responseType is enough on its own. Without it, both genericType and
     * responseParser are required. For example, genericType set with responseType and parser both
     * null fails the second check.
     */
    public HttpRequest<T> build() {
      if (responseType == null && genericType == null) {
        throw new IllegalArgumentException("genericType can't be null");
      }

      if (responseType == null && responseParser == null) {
        throw new IllegalArgumentException("Response parser can't be null when genericType is null.");
      }

      return new HttpRequest<T>(this);
    }
  }

  /**
   * Returns null when the holder is not initialized. Otherwise it always returns a response;
   * failures show up in its exception field rather than being thrown.
   */
  public HttpResponse<T> execute() {
    HttpClientHolder holder = HttpClientHolder.getInstance();
    if (!holder.initialized) {
      return null;
    }

    RequestEngine engine = holder.engine;
    RequestFactory factory = (RequestFactory) engine;
    Request2 request = factory.buildRequest(this);

    Response2 response2 = null;
    // An empty URL never reaches the network; it yields an error response with status -1.
    if (TextUtils.isEmpty(request.url)) {
      Logger2.warn("request url is empty, so discard this request");
      response2 = Response2.error(new RequestException(new Exception("request url is empty")), -1);
    } else {
      request.eventLog.enabled = true;
      request.eventLog.setUrl(request.url);
      try {
        HttpClient holder2 = HttpClient.Holder.INSTANCE;
        NetworkResponse networkResponse = holder2.execute(request);
        int responseCode = networkResponse.statusCode;
        // Only 2xx statuses are parsed into a result. Any other status, such as 404, becomes a
        // RequestException that keeps the server's status and message.
        boolean success = responseCode >= 200 && responseCode < 300;
        if (success) {
          response2 = request.parseResponse(networkResponse);
        } else {
          RequestException e = new RequestException(networkResponse);
          response2 = new Response2(e, networkResponse.statusCode, networkResponse.message);
        }
      } catch (RequestException e) {
        // Exceptions thrown while sending or parsing map to status -1, so callers can tell them
        // apart from real HTTP codes.
        response2 = Response2.error(e, -1);
      } catch (Exception e) {
        response2 = Response2.error(new RequestException(e), -1);
      }

      // Every registered listener is called after each network attempt. It gets the response on
      // success or the error otherwise, never both.
      ArrayList<ErrorListener> listeners = HttpClient.Holder.INSTANCE.listeners;
      if (listeners != null) {
        for (ErrorListener listener : listeners) {
          if (response2.error == null) {
            listener.onError(request, response2, null);
          } else {
            listener.onError(request, null, response2.error);
          }
        }
      }
    }

    Map<String, List<String>> headers = null;
    request.getJsonResponse();

    HttpResponse.Builder<T> builder = new HttpResponse.Builder<>();
    builder.body = (T) response2.result;
    builder.code = response2.statusCode;
    builder.contentLength = response2.timestamp;
    builder.error = response2.error;
    builder.message = response2.message;
    // Response headers are taken only from a cache entry; without one, headers stays null.
    Cache.CacheEntry cacheEntry = response2.cacheEntry;
    if (cacheEntry != null) {
      headers = cacheEntry.headers;
    }
    builder.headers = headers;

    HttpResponse<T> response1 = new HttpResponse<>(builder);
    return response1;
  }

  /**
   * If the holder is not initialized, the listener gets a "Not Initialized." error and nothing is
   * sent. Otherwise the listener replaces any callback set through the Builder.
   */
  public void enqueue(Callback<T> responseListener) {
    HttpClientHolder holder = HttpClientHolder.getInstance();
    if (!holder.initialized) {
      if (responseListener != null) {
        Exception exception = new Exception("Not Initialized.");
        responseListener.onError(exception);
      }
    } else {
      this.callback = responseListener;
      RequestEngine engine = holder.engine;
      RequestFactory factory = (RequestFactory) engine;
      Request2 request = factory.buildRequest(this);
      Callback<T> listener = this.callback;
      // A null listener still sends the request, with no wrapper. A SimpleCallback gets the
      // lighter ResponseCallback, and any other callback goes through CallbackDispatcher, which
      // also receives this request and the built Request2.
      if (listener == null) {
        request.sendRequest(null);
      } else {
        if (listener instanceof SimpleCallback) {
          request.sendRequest(new ResponseCallback(factory, listener));
        } else {
          request.sendRequest(new CallbackDispatcher(factory, this, request, listener));
        }
      }
    }
  }

  public void onJsonArray(JSONArray jsonArray) {

  }
}
