/*
 * Holds one network request's settings, built through the nested Builder and sent with
 * sendRequest. sendRequest applies the shared HttpClient.Holder.INSTANCE url-prefix rules (cache
 * bypass, priority, retry count) and hands the request to the client's dispatcher. When a response
 * arrives, parseResponse picks a parser and wraps the result in Response2. deliverResponse and
 * deliverError notify the client's listeners first and then the request's own callback. compareTo
 * orders queued requests by priority, then by sequence.
 */
package app.network;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.body.Body;
import app.http.body.MapBody;
import app.net.http.cache.Cache;
import app.net.callback.MultiHeaderHandler;
import app.net.callback.ResponseCallback;
import app.net.callback.ResponseHandler;
import app.net.dispatch.ErrorListener;
import app.net.dispatch.RequestQueue;
import app.net.dispatch.RetryPolicy;
import app.http.error.RequestException;
import app.net.parser.AbstractParser;
import app.net.parser.Parser;
import app.net.parser.ParserRegistry;
import app.net.parser.RegistryBase;
import app.http.resolve.Resolver;
import app.http.metrics.StatsRecord;
import app.net.http.response.NetworkResponse;
import k.b.f.task.TaskMonitor;
import k.b.f.task.TaskRecord;
import app.plugin.util.PluginUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A network request.
 * @param <T> The type of parsed response this request expects.
 */
public class Request2<T> implements Comparable {

  /**
   * Supported request methods.
   */
  public static enum HttpMethod2 {
    GET, POST, PUT, DELETE, HEAD
  }
  /**
   * 缓存模式
   */
  public static enum CacheMode {
    /**
     * shouldUseCache treats ONLY_CACHE and CACHE_AND_NET alike, and only when a non-empty cacheKey
     * is set; ONLY_NET is the builder default.
     */
    ONLY_NET, CACHE_AND_NET, ONLY_CACHE
  }
  /**
   * 请求优先级
   */
  public static enum Priority {
    /**
     * compareTo ranks by ordinal, so declaration order is queue order: IMMEDIATE (3) runs before
     * LOW (0); reordering these constants reorders dispatch.
     */
    LOW, NORMAL,HIGH,IMMEDIATE
  }
  /**
   * 请求取消的策略
   */
  public static enum CancelPolicy{
    DEFAULT,
    ABORT
  }
  /**
   * An event log tracing the lifetime of this request; for debugging.
   */
  public final Logger2.MarkerLog eventLog = new Logger2.MarkerLog();

  /**
   * Request method of this request.  Currently supports GET, POST, PUT, DELETE, and HEAD.
   */
  public final HttpMethod2 method;

  /**
   * 是否忽略本地缓存
   */
  public boolean ignoreCache;
  /**
   * 是否允许重定向
   */
  public boolean allowRedirect;
  /**
   * A cancellation flag.
   */
  public boolean canceled = false;

  public boolean shouldRetry = false;

  /**
   * 请求的标签
   */
  public String tag = "";

  /**
   * 请求取消的策略
   */
  public CancelPolicy cancelPolicy = CancelPolicy.DEFAULT;
  /**
   * The retry policy for this request. 重试的策略
   */
  public RetryPolicy retryPolicy;
  /**
   * 重试次数
   */
  public int retryCount;

  /**
   * Builder.build forces this to ONLY_NET when the response class is InputStream.
   */
  public CacheMode cacheMode;
  /**
   * 缓存的类
   */
  public Cache.CacheEntry cacheEntry = null;

  /**
   * Copied from Builder.responseCache, which defaults to null.
   */
  public Resolver responseCache = null;
  /**
   * 缓存的key,用户指定
   */
  public String cacheKey;
  /**
   * 默认不设置缓存
   */
  public boolean shouldCache;

  /**
   * The constructor fills this from Builder.allowRetry, not from Builder.trackingEnabled.
   */
  public boolean trackingEnabled;

  /**
   * Always false after construction; sendRequest sets it when the url starts with one of the
   * client's bypass prefixes.
   */
  public boolean bypassCache;

  /**
   * Sequence number of this request, used to order requests of equal priority.
   */
  public Integer sequence;

  /**
   * The request queue this request is associated with.
   */
  public RequestQueue queue;

  /**
   * SetRequest Listener.
   */
  public ResponseCallback<T> responseListener;

  /**
   * This request's parameters
   */
  public Body params = null;

  /**
   * Captured at construction: the constructing thread's looper if it has one, otherwise the main
   * looper.
   */
  public Looper looper;
  /**
   * The converter of response data
   */
  public Parser<T> responseConverter;

  /**
   * The expected type of the parsed response.
   */
  public Class<T> responseClass;

  /**
   * Each client ErrorListener is called with a null response and the exception, then the request's
   * callback gets onError; a null listener list or callback is skipped.
   */
  public void deliverError(RequestException e){
    HttpClient cc = HttpClient.Holder.INSTANCE;
    ArrayList<ErrorListener> errorListeners = cc.listeners;
    if (errorListeners!=null){
      for (ErrorListener ell : errorListeners) {
        ell.onError(this, null, e);
      }
    }
    if (responseListener!=null){
      responseListener.onError(e);
    }
  }

  /**
   * Creates a new request from the given builder.
   * @param builder {@link Builder}
   */
  public Request2(Builder<T> builder, Class<T> clazz) {
    method = builder.method;
    url = builder.url;
    retryPolicy = builder.retryPolicy;
    cacheMode = builder.cacheMode;
    Uri baseUrlParsed;
    String host = null;
    // The host hash is taken only when the url is non-empty and parses to a host; a request whose
    // url was never set gets 0.
    if(!TextUtils.isEmpty(url) && (baseUrlParsed = Uri.parse(url))!=null && (host= baseUrlParsed.getHost())!=null){
      hostHash = host.hashCode();
    }else{
      hostHash = 0;
    }
    priority = builder.priority;
    headers = builder.headers;
    responseClass = clazz;
    cacheKey = builder.cacheKey;
    timeoutMs = builder.timeoutMs;
    shouldCache = builder.cacheEnabled;
    looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
    bypassCache = false;
    // Builder.allowRetry drives both this field and the retry policy's timeoutRetryAllowed, so the
    // builder's retryPolicy must not be null here.
    trackingEnabled = builder.allowRetry;
    retryPolicy.timeoutRetryAllowed = builder.allowRetry;
    // allowRedirect takes Builder.trackingEnabled, which defaults to true, so redirects are
    // allowed unless that builder field is cleared.
    allowRedirect = builder.trackingEnabled;
    ignoreCache = builder.ignoreCache;
    responseConverter = builder.responseConverter;
    // The addParam map is kept here and turned into a MapBody lazily by getParams.
    extraHeaders = builder.params;
    cancelPolicy = builder.cancelPolicy;
    retryCount = 0;
    String connection = builder.useKeepAlive?"Keep-Alive":"close";
    // headers is the builder's own map, so a Connection header set by the caller wins; otherwise
    // the default useKeepAlive adds "Keep-Alive", or "close" when it is false.
    if(!TextUtils.isEmpty("Connection") && !TextUtils.isEmpty(connection) && headers.get("Connection")==null){
      headers.put("Connection",connection);
    }
    responseCache = builder.responseCache;
    // A Body set on the builder takes precedence: getParams returns it and ignores the addParam
    // values.
    params = builder.headersProvider;
    // The client is initialized before the TaskMonitor is created, because the monitor reads the
    // client's retryEnabled flag.
    HttpClient.Holder.INSTANCE.ensureInitialized();
    tracker = new TaskMonitor(this, null, HttpClient.Holder.INSTANCE.retryEnabled);
  }

  public static Logger2.MarkerLog getEventLog(Request2 request2){
    return request2.eventLog;
  }

  /**
   * Records only while MarkerLog.ENABLED, tagging each marker with the calling thread's id.
   */
  public void logMarker(String marker){
    if (Logger2.MarkerLog.ENABLED) {
      eventLog.add(marker, Thread.currentThread().getId());
    }
  }
  public boolean isIgnoreCache() {
    return ignoreCache;
  }
  public boolean isAllowRedirect() {
    return allowRedirect;
  }

  public Cache.CacheEntry getCacheEntry() {
    return cacheEntry;
  }

  public void setUrl(String url) {
    if (!TextUtils.isEmpty(url)) {
      this.url = url;
    }
  }

  /**
   * A missing key is reported as an empty string, so callers need no null check.
   */
  public String getCacheKey() {
    if (cacheKey == null) {
      return "";
    }
    return cacheKey;
  }
  /**
   * Returns the stats record's followUpRequests, or null before a stats record is attached.
   */
  public JSONArray getJsonResponse(){
    return jsonResponse!=null?jsonResponse.followUpRequests:null;
  }
  /**
   * 返回请求的方法
   *
   * @return {@link HttpMethod2}.
   */
  public HttpMethod2 getMethod() {
    return method;
  }

  public TaskMonitor getTracker() {
    return tracker;
  }

  /**
   * Returns the request body, built from the added params when none was set.
   */
  public Body getParams() {
    // Lazily built: the first call with non-empty params stores a MapBody in params, and later
    // calls return that same body; with no params, null is returned.
    if(null != params){
      return params;
    }
    if (null != extraHeaders && extraHeaders.size() > 0) {
      params = new MapBody(extraHeaders);
    }
    return params;
  }

  /**
   * 网络请求优先级
   */
  public Priority priority;

  /**
   * The retry policy for this request.
   */
  public RetryPolicy getRetryPolicy() {
    return retryPolicy;
  }

  public String getUrl() {
    return url;
  }

  public String url;

  /**
   * Params added through the builder.
   */
  public Map<String, String> extraHeaders;

  /**
   * Hash code of the url's host, 0 if there is none.
   */
  public final int hostHash;

  public Map<String,String> headers;

  public long timeoutMs;

  public StatsRecord jsonResponse = null;

  public TaskMonitor tracker = null;


  /**
   * Defaults are a GET request with ONLY_NET caching, caching off, NORMAL priority, keep-alive on
   * and a fresh RetryPolicy.
   */
  public static class Builder<T> {

    public CacheMode cacheMode;
    public String cacheKey;
    public String url;
    public long timeoutMs;
    public boolean cacheEnabled;
    public Map<String,String> params;
    public HttpMethod2 method;
    public boolean useKeepAlive;
    public RetryPolicy retryPolicy;
    public Priority priority;
    public Map<String,String> headers;
    public Resolver responseCache;
    public boolean allowRetry = false;
    public boolean trackingEnabled = true;
    public boolean ignoreCache = false;
    public Parser<T> responseConverter;
    /**
     * Keeps the first non-empty url passed to setUrl; later setUrl calls leave it unchanged.
     */
    public String originalUrl="";
    public Body headersProvider;

    public CancelPolicy cancelPolicy=CancelPolicy.DEFAULT;
    public Builder(){
      method = HttpMethod2.GET;
      cacheMode = CacheMode.ONLY_NET;
      cacheEnabled = false;
      retryPolicy  = new RetryPolicy();
      priority = Priority.NORMAL;
      headers = new HashMap<>(3);
      useKeepAlive = true;
      responseCache = null;
      headersProvider = null;
    }

    /**
     * Streams are never cached: ONLY_NET mode, timeout 0 and an empty cacheKey make shouldUseCache
     * false for them.
     */
    public Request2<T> build(@NonNull Class<T> pClass){
      if(pClass == InputStream.class){
        cacheMode = CacheMode.ONLY_NET;
        timeoutMs = 0;
        cacheKey = "";//不对流进行缓存操作
      }
      return new Request2<T>(this,pClass);
    }

    /**
     * Null or empty input throws only in debug builds; otherwise it is logged and still stored as
     * the url, which sendRequest later drops.
     */
    public Builder<T> setUrl(String value){
      if(value == null){
        if(Logger2.debug){
          throw new NullPointerException("url==null");
        }else{
          Logger2.log("url==null");
        }
      }else if(value.length()==0){
        if(Logger2.debug){
          throw new IllegalArgumentException("url length==0");
        }else{
          Logger2.log("url length==0");
        }
      }else{
        if (value.regionMatches(true, 0, "ws:", 0, 3)) {
          value = "http:" + value.substring(3);
        } else if (value.regionMatches(true, 0, "wss:", 0, 4)) {
          value = "https:" + value.substring(4);
        }
        if (!value.startsWith("http")) {
          value = "http://" + value;
        }
        if(TextUtils.isEmpty(originalUrl)){
          originalUrl = value;
        }
      }
      url = value;
      return this;
    }
    /**
     * Only positive values overwrite the policy's timeouts; 0 or a negative value keeps the
     * current one.
     */
    public Builder<T> setTimeouts(int connectTimeout, int readTimeout,int writeTimeout) {
      if (connectTimeout > 0) {
        retryPolicy.connectTimeoutMs = connectTimeout;
      }

      if (readTimeout > 0) {
        retryPolicy.readTimeoutMs = readTimeout;
      }
      if(writeTimeout > 0){
        retryPolicy.writeTimeoutMs = writeTimeout;
      }
      return this;
    }

    /**
     * 设置超时重试
     * @param Delay
     * @return
     */
    public Builder<T> setRetryDelay(int Delay) {
      if (retryPolicy != null) {
        retryPolicy.maxRetries = Delay;
      }
      return this;
    }
    /**
     * Pairs with an empty key or value are dropped without notice; a repeated key replaces the
     * earlier value.
     */
    public Builder<T> addHeader(String key,String value){
      if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)){
        headers.put(key,value);
      }
      return this;
    }

    /**
     * An empty or null value is stored as "", and the map is created on first use; an empty key is
     * ignored.
     */
    public Builder<T> addParam(String key,String value) {
      if(!TextUtils.isEmpty(key)){
        if(TextUtils.isEmpty(value)){
          value = "";
        }
        if(null == params){
          params = new HashMap<>();
        }
        params.put(key,value);
      }
      return this;
    }
  }

  /**
   * True when no retry policy is set, or it still has default timeouts and no fallback used.
   */
  public boolean hasDefaultRetryPolicy(){
    // Each of the three timeouts must equal either defaultTimeoutMs or 6000, and all five fallback
    // or retry flags must be false. Example: connect 6000, read and write at the default, no flags
    // gives true; setTimeouts(0, 10000, 0) makes it false.
    return retryPolicy == null || (
            (retryPolicy.connectTimeoutMs==RetryPolicy.defaultTimeoutMs || retryPolicy.connectTimeoutMs==6000)
            && (retryPolicy.readTimeoutMs==RetryPolicy.defaultTimeoutMs || retryPolicy.readTimeoutMs==6000)
            && (retryPolicy.writeTimeoutMs==RetryPolicy.defaultTimeoutMs || retryPolicy.writeTimeoutMs==6000)
            && !retryPolicy.retryFinished&&!retryPolicy.sslFallbackUsed&&!retryPolicy.timeoutFallbackUsed&&!retryPolicy.timeoutFallbackDone&&!retryPolicy.timeoutRetryUsed);
  }

  /**
   * Parses the network response with the request's converter, or with
   * the first converter registered for the response class.
   * @param response
   * @return
   */
  public Response2<T> parseResponse(NetworkResponse response) {
    Object successObj;
    // Streams pass through unparsed; the consumer reads response.stream itself.
    if(isInputStream()){
      successObj = response.stream;
    }else if(null == responseConverter){
      HttpClient client = HttpClient.Holder.INSTANCE;
      List<RegistryBase> registries = client.interceptors;
      Parser parser = null;
      // Lookup starts after the first null entry in the interceptor list; with no null entry
      // indexOf returns -1, so the scan starts at 0.
      int start = registries.indexOf(null) + 1;
      int size = client.interceptors.size();
      for (int i = start; i < size; i++) {
        // Every entry from start onward is cast to ParserRegistry and queried by the exact
        // response class; the first registry with a parser wins.
        Parser candidate = ((ParserRegistry) client.interceptors.get(i)).parsers.get(responseClass);
        if (candidate != null) {
          parser = candidate;
          break;
        }
      }
      // Debug builds first log each registry class that was tried, then every build throws below.
      if (parser == null && Logger2.debug) {
        StringBuilder builder = new StringBuilder("Could not locate response converter for ");
        builder.append(responseClass.getName());
        builder.append(".\n");
        builder.append("  Tried:");
        int count = client.interceptors.size();
        for (int i = start; i < count; i++) {
          builder.append("\n   * ");
          builder.append(client.interceptors.get(i).getClass().getName());
        }
        Logger2.warn(builder.toString());
      }
      if (parser == null) {
        throw new IllegalStateException("Could not locate response converter for " + responseClass.getName());
      }
      // With no custom converter, isJsonResponse holds only for String or JSONObject results, and
      // then an AbstractParser parses response.text instead of the raw bytes.
      if(isJsonResponse() && parser instanceof AbstractParser)
        successObj = ((AbstractParser)parser).parseText(response.text,PluginUtils.getCharsetFromHeaders(response.headers));
      else
        successObj = parser.parseBytes(response.data, PluginUtils.getCharsetFromHeaders(response.headers));
    }else{
      // For a custom converter isJsonResponse is true exactly when it is an AbstractParser, so
      // this cast always matches.
      if(isJsonResponse())
        successObj = ((AbstractParser)responseConverter).parseText(response.text,PluginUtils.getCharsetFromHeaders(response.headers));
      else
        successObj = responseConverter.parseBytes(response.data, PluginUtils.getCharsetFromHeaders(response.headers));
    }
    // The cast to T is unchecked, so a parser returning the wrong type fails only where result is
    // used.
    return Response2.success((T) successObj, PluginUtils.parseCacheHeaders(response),response.statusCode, response.responseTime, response.requestTime, response.url, response.etag, response.message);
  }

  /**
   * Reports the failure to the client and returns the same exception, so callers can throw or
   * deliver it.
   */
  public RequestException postResponse(RequestException networkError) {
    HttpClient.Holder.INSTANCE.onRequestFailed(this, networkError);
    return networkError;
  }
  /**
   * Notifies the client's listeners and this request's listener of the parsed response.
   *
   * @param response The parsed response returned by
   *                 {@link #parseResponse(NetworkResponse)}
   */
  @SuppressWarnings("unchecked")
  public void deliverResponse(Response2<T> response) {
    // Client listeners see successes through onError too, with the response set and a null
    // exception.
    HttpClient cc = HttpClient.Holder.INSTANCE;
    ArrayList<ErrorListener> errorListeners = cc.listeners;
    if (errorListeners!=null){
      for (ErrorListener ell : errorListeners) {
        ell.onError(this, response, null);
      }
    }
    // A null response reaches only the client listeners, never the request callback.
    if (responseListener != null&&response!=null) {
      try{
        // ResponseHandler and MultiHeaderHandler callbacks receive the whole Response2; any other
        // callback gets only the parsed result.
        if(responseListener instanceof ResponseHandler){
          ((ResponseHandler)responseListener).dispatch(response);
        }else if(responseListener instanceof MultiHeaderHandler){
          ((MultiHeaderHandler)responseListener).dispatch(response);
        }else{
          responseListener.onResponse(response.result);
        }
      }catch (Exception e){
        // Exceptions thrown by the callback are printed and do not reach the dispatcher.
        e.printStackTrace();
      }
    }
  }

  /**
   * Applies the client's url rules (cache bypass, priority, retry count)
   * and hands this request to the client's dispatcher.
   */
  public void sendRequest(ResponseCallback<T> listener) {
    // A request without a url is dropped here, and its callback is never called.
    if (TextUtils.isEmpty(url)) {
      Logger2.log("request url is empty, so discard this request");
      return;
    }
    // The callback is stored before the init check, so on an uninitialized client the request is
    // not dispatched and the callback is never called.
    this.responseListener = listener;
    eventLog.url = url;
    HttpClient client = HttpClient.Holder.INSTANCE;
    if (!client.initialized.get()) {
      if (Logger2.debug) {
        Logger2.log("HttpManager has not init!");
      }
    } else {
      try {
        for (String prefix : client.bypassPrefixes) {
          if (prefix != null && url.startsWith(prefix)) {
            bypassCache = true;
            break;
          }
        }
        tracker.recordTime(client.initTime);
        TaskMonitor monitor = tracker;
        if (monitor.enabled && !monitor.config.bypassCache) {
          TaskRecord record = monitor.record;
        }
        // The first key in the map's iteration order that prefixes the url sets the priority.
        for (String prefix : client.pendingRequests.keySet()) {
          if (prefix != null && url.startsWith(prefix)) {
            priority = client.pendingRequests.get(prefix);
            break;
          }
        }
        // Once the client has started, a url matching none of the allowed prefixes gets retryCount
        // 10.
        if (client.started) {
          boolean matched = false;
          for (String prefix : client.allowedPrefixes) {
            if (prefix != null && url.startsWith(prefix)) {
              matched = true;
              break;
            }
          }
          if (!matched) {
            retryCount = 10;
          }
        }
        client.dispatcher.add(this);
      } catch (Exception e) {
        Logger2.log("HttpManager sendRequest error!");
        if (Logger2.debug) {
          e.printStackTrace();
        }
      }
    }
  }


  /**
   * Our comparator sorts from high to low priority, and secondarily by sequence number
   * 根据优先级排序
   */
  @Override
  public int compareTo(@NonNull Object other) {
    Request2<T> other2 = (Request2<T>)other;
    Priority left = this.priority;
    Priority right = other2.priority;
    // Higher priority sorts first: this HIGH (2) against NORMAL (1) gives 1 - 2 = -1. Equal
    // priorities fall back to sequence, lower first.
    return left == right ?
            this.sequence - other2.sequence :
            right.ordinal() - left.ordinal();
  }
  public boolean isInputStream(){
    return responseClass == InputStream.class;
  }
  public boolean isJsonResponse(){
    // True for an AbstractParser converter, or, with no converter, for String and JSONObject
    // results.
    return (null != responseConverter && responseConverter instanceof AbstractParser) || ((null == responseConverter) &&(responseClass==String.class || responseClass==JSONObject.class));
  }
  public final boolean shouldUseCache(){
    return (this.cacheMode == CacheMode.ONLY_CACHE || this.cacheMode == CacheMode.CACHE_AND_NET) && !TextUtils.isEmpty(cacheKey);
  }
  public boolean isCacheable(){
    return shouldCache;
  }


  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // hasDefaultRetryPolicy is reported as isDefault.
    return builder.append("mCanceled:").append(canceled?"[YES] ":"[NO] ")
            .append(" url:").append(url)
            .append(" priority:").append(priority).append(" seqence:").append(sequence).append(" module:")
            .append(tag).append(" method:").append(method.name()).append(" isDefault:").append(hasDefaultRetryPolicy()).toString();
  }
  public void addMarker(String tag) {
    if (queue!=null){
      // Each call reports this request finished to its queue, even when marker logging is off.
      queue.finish(this);
    }
    if (Logger2.MarkerLog.ENABLED) {
      final long threadId = Thread.currentThread().getId();
      // Off the main thread, the marker goes to a RequestTask posted to the main looper, and this
      // call returns without logging.
      if (Looper.myLooper() != Looper.getMainLooper()) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        mainThread.post(new RequestTask(this,tag, threadId));
        return;
      }
      // On the main thread the stats text, the tag and the request's toString are logged, in that
      // order.
      logMarker(jsonResponse != null ? jsonResponse.toString() : "");
      eventLog.add(tag, threadId);
      eventLog.add(this.toString());
    }
  }
}
