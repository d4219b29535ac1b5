/*
 * Builds one OkHttpClient from HttpClient.Builder settings and runs Request2 objects through it
 * synchronously, returning an HttpResponse. The constructor wires timeouts, a connection pool, a
 * network interceptor, an optional system proxy, event listener factories and a layered DNS chain.
 * It also configures the DnsManager and MetricsListenerFactory instances returned by getInstance.
 * execute reuses the client unless the request brings its own resolver or a non-default retry
 * policy. In that case it derives a per-request client that may swap DNS, timeouts, the SSL
 * factory or the URL scheme, and loadCertificates lazily builds the SSL factory those retries
 * need.
 */
package http.client.config;

import android.content.Context;
import android.net.Proxy;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import app.network.HttpClient;
import app.network.Logger2;
import app.network.Request2;
import app.net.dispatch.ProxyHostResolver;
import app.net.dispatch.RetryPolicy;
import app.net.dns.DnsManager;
import app.net.dns.SystemDns;
import app.net.dns.TimeoutDns;
import app.http.resolve.ResolverMarker;
import k.b.f.i.logging.LoggingInterceptor;
import app.http.metrics.CompositeEventListener;
import app.http.metrics.ConnectionCallback;
import app.http.metrics.ConnectionEventListener;
import app.http.metrics.MetricsListenerFactory;
import app.http.metrics.StatsEventListener;
import app.http.metrics.StatsRecord;
import app.core.network.response.HttpResponse;
import k.b.f.task.TaskMonitor;
import app.plugin.util.PluginUtils;

import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.ConnectionPreCreator;
import okhttp3.CookieJar;
import okhttp3.Dns;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.QYConnectionPool;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpEngine implements ResolverMarker {

    /**
     * HTTP lookup client that ResolvingDns reaches through getIpQuery.
     */
    public IpQueryClient ipQuery;
    /**
     * Custom SSL factory for certificate retries, set in the constructor from builder.inputStreams
     * or later by loadCertificates.
     */
    public SSLSocketFactory sslSocketFactory;
    /**
     * SocketTuningInterceptor removes any User-Agent header containing this token.
     */
    public static final String userAgent = new StringBuilder().append("okhttp").append("/").append("3.10.0").append(".11").toString();
    public Context context;

    /**
     * Raw resource ids of certificates, kept only when no input streams were given and turned into
     * sslSocketFactory on first need.
     */
    public int[] certificateRawIds;
    /**
     * Shared client; execute derives per-request copies through newBuilder, which keeps this
     * client's connection pool and dispatcher.
     */
    public OkHttpClient client;

    public OkHttpEngine(Context context, HttpClient.Builder builder) {
        this.context = context;
        // The HTTPDNS server; the "flag.httpdns.host" setting points it at another machine.
        ipQuery = new IpQueryClient(System.getProperty("flag.httpdns.host", "203.0.113.10"), "dns-lookup.example");

        // Input streams win over raw ids: when both are set, certificateRawIds stays null and
        // loadCertificates never builds anything.
        if (builder.inputStreams != null) {
            sslSocketFactory = PluginUtils.createSSLSocketFactory(builder.inputStreams, builder.body, builder.url);
        } else if (builder.retryCodes != null) {
            certificateRawIds = builder.retryCodes;
        }

        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        RetryPolicy retryPolicy = new RetryPolicy();
        // Base timeouts come from a fresh RetryPolicy's defaults; requests with a non-default
        // policy override them in execute.
        int timeout = retryPolicy.readTimeoutMs;
        httpBuilder.readTimeout(timeout, TimeUnit.MILLISECONDS);
        //默认建连超时
        timeout = retryPolicy.connectTimeoutMs;
        httpBuilder.connectTimeout(timeout, TimeUnit.MILLISECONDS);
        //默认写超时
        timeout = retryPolicy.writeTimeoutMs;
        httpBuilder.writeTimeout(timeout, TimeUnit.MILLISECONDS);
        //默认禁用Cookie
        httpBuilder.cookieJar(CookieJar.NO_COOKIES);

        ConnectionPool pool;
        //设置连接池
        int maxIdleConnections = builder.poolSize;
        // At least five idle connections are kept, so a poolSize of 3 becomes 5 while 8 stays 8;
        // idle connections expire after five minutes.
        if (maxIdleConnections < 5) {
            maxIdleConnections = 5;
        }
        // Only keepAlive together with verbose gets the QYConnectionPool, which the pre-creator
        // installed after build requires.
        if (builder.keepAlive && builder.verbose) {
            pool = new QYConnectionPool(maxIdleConnections, 5L, TimeUnit.MINUTES);
        } else {
            pool = new ConnectionPool(maxIdleConnections, 5L, TimeUnit.MINUTES);
        }
        // Any error while setting the host white list is swallowed, and the pool is used without
        // it.
        try {
            pool.setHostWhiteList(builder.headers);
        } catch (Throwable e) {
        }
        httpBuilder.connectionPool(pool);
        // Added as a network interceptor, so it sees the actual connection and socket of each
        // request.
        httpBuilder.addNetworkInterceptor(new SocketTuningInterceptor(this));

        if (Logger2.debugEnabled) {
            if (Log.isLoggable(Logger2.tag, Log.VERBOSE)) {
                httpBuilder.addNetworkInterceptor(new LoggingInterceptor());
            }
        }

        // The system default HTTP proxy is applied only when cacheEnabled is set and the proxy has
        // a host and a positive port.
        if (builder.cacheEnabled) {
            String hostname = Proxy.getDefaultHost();
            int port = Proxy.getDefaultPort();
            if (hostname != null && port > 0) {
                Logger2.log("System default proxy configuration: host=%s, port=%d", hostname, port);
                InetSocketAddress addr = new InetSocketAddress(hostname, port);
                java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, addr);
                httpBuilder.proxy(proxy);
            }
        }

        // The factories are appended to the list of the getInstance object, so each engine built
        // adds its own entries to that same list.
        MetricsListenerFactory listenerFactory = MetricsListenerFactory.getInstance();
        ConnectionCallback authenticator = builder.authenticator;
        if (authenticator != null) {
            ConnectionEventListener cListener = new ConnectionEventListener(authenticator);
            FixedEventListenerFactory factory = new FixedEventListenerFactory(this, cListener);
            listenerFactory.factories.add(factory);
        }
        if (builder.keepAlive) {
            DefaultEventListenerFactory httpStackFactory2 = new DefaultEventListenerFactory(this);
            listenerFactory.factories.add(httpStackFactory2);
        }
        httpBuilder.eventListenerFactory(listenerFactory);

        if (builder.priority > 0) {
            httpBuilder.ipv6ConnectTimeout(builder.priority);
        }

        {
            Dns dns;
            if (builder.strictMode) {
                //严格模式
                int readTimeoutMillis = builder.readTimeout;
                int connectTimeoutMillis = builder.connectTimeout;
                long maxAge = builder.maxAge;
                Set<String> allowedHosts = builder.allowedHosts;
                Set<String> allowedDomains = null;
                if (allowedHosts != null) {
                    allowedDomains = new HashSet<String>();
                    for (String host : allowedHosts) {
                        Uri uri = Uri.parse(host);
                        String domain = uri.getHost();
                        allowedDomains.add(domain);
                    }
                }
                dns = new TimeoutDns(readTimeoutMillis, connectTimeoutMillis, maxAge, allowedDomains, new SystemDns());
            } else {
                dns = new SystemDns();
            }

            // With keepAlive, the DnsManager instance takes this resolver as its system DNS, takes
            // its cache TTL from idleTimeout, and becomes the resolver wrapped below.
            if (builder.keepAlive) {
                DnsManager.getInstance().systemDns = dns;
                DnsManager.getInstance().cache.ttlMillis = builder.idleTimeout;
                dns = DnsManager.getInstance();
            }
            // CustomDns always sits outermost, and execute relies on that to reach the base
            // resolver through fallbackDns.
            CustomDns ret = new CustomDns(dns);
            //设置DNS解析拦截
            if (builder.cookieJar != null) {
                ret.ipProvider = builder.cookieJar;
            }
            if (builder.sslConfig != null) {
                ret.ruleProvider = builder.sslConfig;
            }
            httpBuilder.dns(ret);
        }
        httpBuilder.ipv6FallbackToIpv4(builder.followRedirects);

        client = httpBuilder.build();
        // The pre-creator is installed only if the built client really uses a QYConnectionPool.
        if (builder.keepAlive && builder.verbose) {
            ConnectionPool preCheckPool = client.connectionPool();
            if (preCheckPool instanceof QYConnectionPool) {
                DnsManager.getInstance().preCreator = new ConnectionPreCreator(client, (QYConnectionPool) preCheckPool, DnsManager.getInstance());
            }
        }


    }

    /**
     * Builds sslSocketFactory once from the raw certificate resources, synchronized so concurrent
     * retries see a single build. A resource that fails to open leaves a null entry, and an empty
     * id array passes null certificates.
     */
    public final synchronized void loadCertificates() {
        if (sslSocketFactory == null && certificateRawIds != null) {

            Context context = this.context;
            int[] rawIds = certificateRawIds;
            InputStream[] certificates = null;
            if (rawIds != null && rawIds.length > 0) {
                certificates = new InputStream[rawIds.length];
                for (int ii = 0; ii < rawIds.length; ii++) {
                    try {
                        certificates[ii] = context.getResources().openRawResource(rawIds[ii]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            sslSocketFactory = PluginUtils.createSSLSocketFactory(certificates, null, null);
        }
    }

    /**
     * Sends the request synchronously and wraps the OkHttp response without reading its body, so
     * the caller gets the open stream. Non-2xx statuses are returned rather than thrown.
     */
    @Override
    public HttpResponse execute(Request2<?> request, Map<String, String> additionalHeaders) throws IOException {
        if (Logger2.debugEnabled) {
            StringBuilder sb = new StringBuilder()
                    .append("is anti dns hijack request:")
                    .append(request.retryPolicy.retryFinished);
            request.logMarker(sb.toString());
        }
        //设置重试策略
        OkHttpClient newClient = client;
        // A per-request client is derived only when the request supplies its own resolver or a
        // non-default retry policy; otherwise the shared client runs the call.
        if (request.responseCache != null || !request.hasDefaultRetryPolicy()) {
            OkHttpClient.Builder builder = client.newBuilder();
            Dns dns = client.dns();
            if (dns instanceof CustomDns) {
                if (request.responseCache != null) {
                    // The per-request CustomDns keeps the shared base resolver but uses the
                    // request's responseCache as its ip provider; the rule provider is not copied.
                    CustomDns requestDns = new CustomDns(((CustomDns) dns).fallbackDns);
                    requestDns.ipProvider = request.responseCache;
                    builder.dns(requestDns);
                }
            }
            //设置超时
            if (!request.hasDefaultRetryPolicy()) {
                //设置超时时间
                builder.readTimeout(request.retryPolicy.readTimeoutMs, TimeUnit.MILLISECONDS);
                builder.connectTimeout(request.retryPolicy.connectTimeoutMs, TimeUnit.MILLISECONDS);
                builder.writeTimeout(request.retryPolicy.writeTimeoutMs, TimeUnit.MILLISECONDS);

                // This is set after the responseCache DNS, so when both apply the HTTP lookup
                // through ResolvingDns wins and no system resolver is consulted.
                if (request.retryPolicy.retryFinished) {
                    builder.dns(new ResolvingDns(this, request));
                }
                if (sslSocketFactory == null) {
                    loadCertificates();
                }
                //设置CA证书
                if (request.retryPolicy.sslFallbackUsed && sslSocketFactory != null) {
                    request.logMarker("certificate retry");
                    builder.sslSocketFactory(sslSocketFactory);
                    TaskMonitor tracker = request.tracker;
                    tracker.setState(1);
                } else if (request.retryPolicy.timeoutFallbackUsed && request.url.startsWith("https")) {
                    request.logMarker("fallback to http retry");
                    String url = request.url;
                    url = "http" + url.substring(5);
                    request.setUrl(url);
                    TaskMonitor tracker = request.tracker;
                    tracker.setState(2);
                } else if (request.retryPolicy.timeoutFallbackDone && request.url.startsWith("https")) {
                    request.logMarker("Timeout, retry with http");
                    String url = request.url;
                    url = "http" + url.substring(5);
                    request.setUrl(url);
                    TaskMonitor tracker = request.tracker;
                    tracker.setState(3);
                } else if (request.retryPolicy.timeoutRetryUsed) {
                    request.logMarker("retry with schedule system");
                    String url = request.url;
                    url = ProxyHostResolver.resolveUrl(url);
                    if (url != null) {
                        request.setUrl(url);
                        TaskMonitor tracker = request.tracker;
                        tracker.setState(4);
                    }
                }
            }
            newClient = builder.build();
        }

        //设置Header
        Request.Builder requestBuilder = new Request.Builder();
        // Request headers go first, then the additional ones; addHeader appends, so a name found
        // in both maps is sent twice.
        for (String name : request.headers.keySet()) {
            requestBuilder.addHeader(name, request.headers.get(name));
        }
        for (String name : additionalHeaders.keySet()) {
            requestBuilder.addHeader(name, additionalHeaders.get(name));
        }

        switch (request.method) {
            case GET:
                requestBuilder.get();
                break;
            case POST:
                RequestBody postParams = (request.getParams() == null) ? null : request.getParams().createBody();
                requestBuilder.post(postParams);
                break;
            case PUT:
                RequestBody putParams = (request.getParams() == null) ? null : request.getParams().createBody();
                requestBuilder.put(putParams);
                break;
            case DELETE:
                requestBuilder.delete();
                break;
            case HEAD:
                requestBuilder.head();
                break;
            default:
                throw new IllegalStateException("Unknown method type.");
        }

        Request newRequest = null;
        try {
            // An invalid URL makes url() throw IllegalArgumentException, which is caught below.
            requestBuilder.url(request.url);
            newRequest = requestBuilder.build();
            Call call = newClient.newCall(newRequest);
            TaskMonitor tracker = request.tracker;
            Integer sequence = request.sequence;
            int i = 0;
            // A null sequence is reported as 0.
            if (sequence != null) {
                i = sequence.intValue();
            }
            tracker.notifyStatus(i, call.hashCode());
            // newCall has already created this call's listener through the metrics factory, so its
            // stats object can be attached to the request and tracker before execution. The map
            // entry is then removed.
            CompositeEventListener listener = MetricsListenerFactory.listenersByCall.get(call);
            if (listener != null) {
                StatsEventListener statsListener = listener.statsListener;
                StatsRecord record = null;
                if (statsListener == null) {
                    request.jsonResponse = null;
                } else {
                    request.jsonResponse = statsListener.metrics;
                }
                StatsEventListener statsListener2 = listener.statsListener;
                if (statsListener2 != null) {
                    record = statsListener2.metrics;
                }
                tracker.addEvent(record);
                MetricsListenerFactory.listenersByCall.remove(call);
            }
            request.logMarker("okhttp3 request start...");
            Response httpResponse = call.execute();
            request.logMarker("okhttp3 request end.");
            ResponseBody responseBody = httpResponse.body();
            HttpResponse httpResponse1 = new HttpResponse(httpResponse.code());
            // contentLength is -1 when OkHttp doesn't know the body length.
            httpResponse1.stream = responseBody.byteStream();
            httpResponse1.contentLength = responseBody.contentLength();
            Headers headers = httpResponse.headers();
            // headers keeps one value per name and multiHeaders keeps all of them; finalUrl is the
            // URL of the last request, after any redirects.
            httpResponse1.headers = toHeaderMap(headers);
            httpResponse1.setProtocol(httpResponse.protocol());
            httpResponse1.setRequest(newRequest);
            httpResponse1.multiHeaders = httpResponse.headers().toMultimap();
            httpResponse1.finalUrl = httpResponse.request().url().toString();
            return httpResponse1;
        } catch (UnsatisfiedLinkError | NoSuchMethodError | IllegalArgumentException e) {
            if (Logger2.debugEnabled) {
                StringBuilder builder = new StringBuilder()
                        .append("throw exception ")
                        .append(request.url);
                Logger2.log(builder.toString());
                throw e;
            }
            throw new IOException(e.getMessage(), e);
        }
    }

    /**
     * Names compare case-insensitively and a later value replaces an earlier one, so two
     * Set-Cookie headers leave only the second.
     */
    public static Map<String, String> toHeaderMap(Headers headers) {
        Map<String, String> responseHeaders = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        for (int i = 0, size = headers.size(); i < size; i++) {
            String headerName = headers.name(i);
            String headerValue = headers.value(i);
            if (headerName != null) {
                responseHeaders.put(headerName, headerValue);
            }
        }
        return responseHeaders;
    }

    /**
     * Static accessor that ResolvingDns uses to reach the engine's lookup client.
     */
    public static IpQueryClient getIpQuery(OkHttpEngine engine) {
        return engine.ipQuery;
    }
}
