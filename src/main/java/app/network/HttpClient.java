/*
 * Holds a single process-wide HTTP client that init configures once from a Builder and execute
 * then uses to run requests. init copies host prefix sets and maps from the Builder, sets the log
 * switches, builds the HttpStack from an engine made by the Builder's status handler, and wires a
 * DiskCache, a RequestQueue and the shared thread pool to it. execute marks requests whose URL
 * matches a bypass prefix, sends them through the HttpStack, and reports failures for unmarked
 * ones. Calls must follow init, since chain stays null before it and execute then returns null.
 */
package app.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import app.http.error.ErrorHandler;
import app.http.error.RequestException;
import app.http.metrics.ConnectionCallback;
import app.http.resolve.Resolver;
import app.http.resolve.ResolverMarker;
import app.http.resolve.ResolverObserver;
import app.net.http.cache.Cache;
import app.net.http.cache.CacheManager;
import app.net.http.cache.DiskCache;
import app.net.dispatch.ErrorListener;
import app.net.dispatch.EventMarker;
import app.net.dispatch.HttpStack;
import app.net.dispatch.RequestQueue;
import app.net.parser.ParserRegistry;
import app.net.parser.RegistryBase;
import app.net.http.response.NetworkResponse;
import app.plugin.util.PluginUtils;
import k.b.f.i.marker.Marker;
import http.client.config.EngineFactory;
import k.b.f.task.TaskMonitor;
import k.b.f.task.TaskRecord;
import k.b.f.threadpool.ThreadPoolManager;

/**
 * HTTP 管理器
 */
public class HttpClient {

    /**
     * INSTANCE is created the first time Holder is touched, and its fields stay at their defaults
     * until init runs.
     */
    public static class Holder {
        @SuppressLint("StaticFieldLeak")
        public static final HttpClient INSTANCE = new HttpClient();
    }

    /**
     * The network stack used to dispatch requests.
     */
    public HttpStack chain;

    /**
     * Built in init from the disk cache and chain; null until then.
     */
    public RequestQueue dispatcher;
    public List<RegistryBase> interceptors;
    /**
     * Filled in init from Builder.allowedHosts; execute marks any request whose URL starts with
     * one of these prefixes as bypassCache, which skips failure reporting.
     */
    public final Set<String> bypassPrefixes = new HashSet<>();
    public final Set<String> allowedPrefixes = new HashSet<>();

    public boolean started = false;

    /**
     * application context
     */
    public Context appContext;
    /**
     * disk cache
     */
    public Cache diskCache;

    public final Map<String, Request2.Priority> pendingRequests = new HashMap<>();
    public final Set<String> hosts = new HashSet<>();

    /**
     * Set true only as the last step of init, after every other field is assigned, so a true
     * result from ensureInitialized means the client is configured.
     */
    public AtomicBoolean initialized = new AtomicBoolean(false);

    public long startTime = 0;

    public boolean debugEnabled = false;

    public boolean retryEnabled = true;
    /**
     * Wall-clock millis when init finished; each execute passes it to the request's tracker.
     */
    public long initTime = 0;
    public ArrayList<ErrorListener> listeners = new ArrayList<>();

    public NetworkResponse execute(Request2 request) throws RequestException {
        // URL 命中前缀的请求不参与统计
        for (String prefix : bypassPrefixes) {
            // Null entries are skipped and the first match ends the scan, e.g. a prefix "ab" marks
            // the URL "abc" but not "xab".
            if (prefix != null && request.url.startsWith(prefix)) {
                request.bypassCache = true;
                break;
            }
        }

        request.tracker.recordTime(initTime);
        TaskMonitor monitor = request.tracker;
        if (monitor.enabled && !monitor.config.bypassCache) {
            TaskRecord record = monitor.record;
        }

        NetworkResponse response = null;
        HttpStack chain = this.chain;
        // With no chain, because init has not run, nothing is sent and the method returns null
        // after starting the tracker.
        if (chain != null) {
            try {
                response = chain.performRequest(request);
            } catch (RequestException e) {
                // 记录失败统计
                TaskMonitor failedMonitor = request.tracker;
                Request2 failedRequest = failedMonitor.config;
                // Requests marked bypassCache skip the failure report and never have finish called
                // on their tracker.
                if (!failedRequest.bypassCache) {
                    TaskRecord record = failedMonitor.record;
                    PluginUtils.reportFailedUrl(failedRequest.url);
                    if (failedMonitor.enabled) {
                        TaskRecord startRecord = failedMonitor.record;
                        SystemClock.elapsedRealtime();
                        TaskRecord endRecord = failedMonitor.record;
                        Request2 monitoredRequest = failedMonitor.config;
                        boolean canceled = monitoredRequest.canceled;
                        int retryCount = monitoredRequest.retryPolicy.retryCount;
                        // Calling getInstance here creates and registers the network monitor on
                        // first use.
                        String networkTypeName = NetworkMonitor.getInstance().networkTypeName;
                    }
                    failedMonitor.finish();
                }
                // 错误中携带了响应时直接返回该响应
                response = e.info;
                if (response == null) {
                    throw e;
                }
            }
        }
        // Reached on success, on a recovered failure and when chain is null.
        request.tracker.start();
        return response;
    }

    /**
     * Whether init has run. Requests built earlier are kept but never dispatched.
     */
    public boolean ensureInitialized() {
        if (!initialized.get() && Logger2.debug) {
            Logger2.log("HttpManager has not init!");
        }
        return initialized.get();
    }

    public void onRequestFailed(Request2<?> request, RequestException e) {

    }

    /**
     * 初始化网络请求器
     *
     * @param context       应用上下文对象
     * @param configBuilder 网络相关配置数据
     */
    public void init(Context context, Builder configBuilder) {
        // The whole setup runs under this object's lock, so concurrent init calls configure the
        // client once.
        synchronized (this) {
            // Runs before the initialized check, so even a repeat call fills a missing cacheDir in
            // the caller's Builder with the app cache directory plus "http".
            if (configBuilder.cacheDir == null) {
                //如果用户没有配置该参数，则使用系统的公用缓存目录
                File cacheFolder = new File(context.getApplicationContext().getCacheDir(), "http");
                configBuilder.cacheDir = cacheFolder;
            }
            // Later calls leave all settings from the first call in place.
            if (initialized.get()) {
                return;
            }
            appContext = context.getApplicationContext();
            // 增加响应拦截器
            interceptors = configBuilder.requestInterceptors;
            // Sets and maps are added to, not replaced: allowedHosts feeds bypassPrefixes,
            // trustedHosts allowedPrefixes, blockedHosts hosts, and dnsOverrides pendingRequests.
            bypassPrefixes.addAll(configBuilder.allowedHosts);
            allowedPrefixes.addAll(configBuilder.trustedHosts);
            hosts.addAll(configBuilder.blockedHosts);
            pendingRequests.putAll(configBuilder.dnsOverrides);
            // The Builder's compression flag drives both this client's debugEnabled and
            // ErrorHandler.debugMode.
            debugEnabled = ErrorHandler.debugMode = configBuilder.compression;
            //更新开关控制的日志输出
            boolean logEnable;
            // Logging is on when debugEnabled is set or verbose logging for Logger2.TAG is
            // enabled; otherwise only when external storage is mounted and a file named
            // sample_http.log exists at its root.
            if (!debugEnabled && !Log.isLoggable(Logger2.TAG, Log.VERBOSE)) {
                // 外部存储根目录下存在日志开关文件时同样开启日志
                File externalStorageDirectory;
                File logSwitchFile;
                logEnable = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                        && (externalStorageDirectory = Environment.getExternalStorageDirectory()) != null
                        && (logSwitchFile = new File(externalStorageDirectory, "sample_http.log")).isFile()
                        && logSwitchFile.exists();
            } else {
                logEnable = true;
            }
            Logger2.debugEnabled = logEnable;
            Logger2.LogSwitch.enabled = Logger2.debugEnabled;
            // retryEnabled is taken from the Builder's logEnabled flag.
            retryEnabled = configBuilder.logEnabled;

            if (configBuilder.statusHandler == null) {
                configBuilder.statusHandler = new EngineFactory();
            }
            ResolverObserver handler = configBuilder.statusHandler;
            // The cast needs statusHandler to be an EngineFactory; any other ResolverObserver
            // makes init throw ClassCastException before initialized is set.
            ResolverMarker engine = ((EngineFactory) handler).createEngine(context, configBuilder);
            this.chain = new HttpStack(engine);
            this.chain.gzipEnabled = configBuilder.gzipEnabled;
            int readCacheSize = configBuilder.bufferSize;
            File cacheDirectory = configBuilder.cacheDir;
            // With the default bufferSize the cache receives 7 * 1024 * 1024 = 7340032 as its size
            // value.
            diskCache = new DiskCache(cacheDirectory, readCacheSize);
            dispatcher = new RequestQueue(diskCache, chain, configBuilder.connectTimeout, configBuilder.readTimeout, configBuilder.monitorEnabled);
            // The same cache instance is also installed globally through CacheManager.
            CacheManager.setCache(diskCache);
            ThreadPoolManager.getInstance().init(configBuilder.maxRetries, configBuilder.writeTimeout, configBuilder.readTimeout, configBuilder.connectTimeout, configBuilder.monitorEnabled);
            dispatcher.stop();
            chain.eventListeners.addAll(configBuilder.requestHandlers);
            listeners.addAll(configBuilder.listeners);
            final ConnectionCallback userCallback = configBuilder.authenticator;
            // Recorded just before the flag, so every execute after init passes this time to
            // recordTime.
            this.initTime = System.currentTimeMillis();
            initialized.set(true);
        }

    }

    public void release() {

    }

    /**
     * Mutable config read by init; its setters ignore invalid input and return this for chaining.
     */
    public static class Builder {

        public int[] retryCodes = null;

        public boolean cacheEnabled = false;

        public boolean compression = false;

        public Resolver cookieJar = null;

        public ResolverObserver statusHandler = null;

        public List<String> headers = null;

        public boolean followRedirects = true;

        public boolean logEnabled = false;

        public boolean gzipEnabled = false;

        public int poolSize = 0;

        public boolean keepAlive = false;

        public long idleTimeout = 0;

        public boolean strictMode = false;

        public long maxAge = 0;
        /**
         * enable monitor
         */
        public boolean monitorEnabled = false;

        public boolean verbose = false;
        /**
         * disk cache path;
         */
        public File cacheDir;

        /**
         * disk cache buffer size
         */
        public int bufferSize = 1024 * 1024 * 7;

        public List<RegistryBase> requestInterceptors = new ArrayList<>();

        public InputStream body = null;
        public String url = null;
        public InputStream[] inputStreams = null;
        /**
         * Copied by init into bypassPrefixes, so requests under these prefixes skip failure
         * reporting.
         */
        public HashSet<String> allowedHosts = new HashSet<>(0);
        public HashSet<String> trustedHosts = new HashSet<>(0);
        public Map<String, Request2.Priority> dnsOverrides = new HashMap<>(0);
        public HashSet<String> blockedHosts = new HashSet<>(0);
        /**
         * Passed in init to both RequestQueue and ThreadPoolManager, as readTimeout is.
         */
        public int connectTimeout = 20;
        public int readTimeout = 4;
        public int writeTimeout = 30;
        /**
         * Passed to ThreadPoolManager as its first argument.
         */
        public int maxRetries = 4;

        public List<EventMarker> requestHandlers = new ArrayList<>();

        /**
         * error eventListener
         */
        public List<ErrorListener> listeners = new ArrayList<>();

        public ConnectionCallback authenticator = null;

        public Marker sslConfig = null;

        public int priority = 0;

        /**
         * Starts requestInterceptors with one ParserRegistry, which init installs as the client's
         * interceptors.
         */
        public Builder() {
            requestInterceptors.add(new ParserRegistry());
        }

        public Builder setPriority(int size) {
            // Zero or negative sizes are ignored, leaving the earlier value.
            if (size > 0) {
                this.priority = size;
            }
            return this;
        }

        public Builder addInterceptor(EventMarker interceptor) {
            // Null is ignored; collected handlers are added to the stack's eventListeners in init.
            if (null != interceptor) {
                requestHandlers.add(interceptor);
            }
            return this;
        }

        public Builder setStreams(InputStream... streams) {
            // Null or empty arrays keep the previous streams; the given array itself is stored.
            if (streams != null && streams.length > 0) {
                this.inputStreams = streams;
            }
            return this;
        }
    }
}
