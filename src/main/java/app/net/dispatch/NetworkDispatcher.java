/*
 * Runs one worker thread that takes requests from a shared network queue, performs each through
 * the HttpStack, and parses the response either on the parser pool or inline. processRequest
 * writes successful, cacheable results to the disk cache before posting them. When takeBlocking is
 * false, a worker that stays idle for pollTimeoutSeconds asks its RequestQueue whether it may
 * exit, and returns from run() if the answer is yes. HTTP and other failures are posted as errors;
 * quit plus an interrupt stops the thread and decrements the pool's thread count.
 */
package app.net.dispatch;

import android.net.TrafficStats;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import app.network.HttpClient;
import app.network.Logger2;
import app.network.Request2;
import app.network.Response2;
import app.net.http.cache.Cache;
import app.net.http.cache.DiskCache;
import app.http.error.ErrorHandler;
import app.http.error.RequestException;
import app.net.http.response.NetworkResponse;
import k.b.f.threadpool.ThreadPoolManager;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class NetworkDispatcher extends Thread {

    public final BlockingQueue<Request2<?>> networkQueue;
    public final HttpStack httpStack;
    public final Cache cache;
    public final ResponseDelivery delivery;

    public final Executor executor;


    /**
     * Read only after the take or poll is interrupted; when true, the thread decrements
     * pool.threadCount and exits.
     */
    public volatile boolean quit = false;


    /**
     * number only goes into the thread name; pool is asked about idle release and tracks the live
     * thread count.
     */
    public NetworkDispatcher(RequestQueue pool, BlockingQueue<Request2<?>> networkQueue,
                             HttpStack httpStack, Cache cache,
                             ResponseDelivery delivery, int number) {
        this.networkQueue = networkQueue;
        this.httpStack = httpStack;
        this.cache = cache;
        this.delivery = delivery;
        this.pool = pool;
        this.executor = ThreadPoolManager.getInstance().parserPool;
        setName("NetworkDispatcher#" + number);
    }

    @Override
    public void run() {

        while (true) {

            // Priority is reset to the default on every pass because it is changed per request
            // later in the loop.
            Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
            long startTimeMs = SystemClock.elapsedRealtime();

            NetworkResponse networkResponse = null;
            Request2 request;
            try {

                // With takeBlocking false, poll returns null after pollTimeoutSeconds (default 20)
                // if no work arrives, which triggers the release check below.
                if (takeBlocking) {
                    request = networkQueue.take();
                } else {
                    request = networkQueue.poll(pollTimeoutSeconds, TimeUnit.SECONDS);
                }

                if (request != null) {
                    // tracker probe; has no effect beyond reading the queue size
                    networkQueue.size();
                    if (request.tracker.enabled && !request.tracker.config.bypassCache) {
                    }
                }

            } catch (InterruptedException e) {

                if (quit) {
                    pool.threadCount.decrementAndGet();
                    return;
                }
                continue;
            }

            if (request == null) {

                // A null request means the poll timed out; the thread returns if the pool releases
                // it and otherwise goes back to polling.
                boolean canDie = pool.releaseNetworkDispatcher(this);

                if (canDie) {
                    if (Logger2.DEBUG)
                        Logger2.verbose("NetWorkDispatcher Can Die and Name is %s", this.getName());

                    return;

                } else {
                    if (Logger2.DEBUG)
                        Logger2.verbose("NetWorkDispatcher Can't Die and Name is %s", this.getName());

                    continue;
                }
            }

            try {

                Process.setThreadPriority(request.retryCount);
                request.logMarker("network-queue-take");

                if (request.tracker.enabled && !request.tracker.config.bypassCache) {
                    SystemClock.elapsedRealtime();
                }

                // Canceled requests are skipped with no delivery.
                if (request.canceled) {
                    request.addMarker("network-discard-cancelled");
                    continue;
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    // Tags this thread's socket traffic with the request's hostHash for
                    // TrafficStats accounting.
                    TrafficStats.setThreadStatsTag(request.hostHash);
                }

                networkResponse = httpStack.performRequest(request);
                request.logMarker("network-http-complete");

                if (request.tracker.enabled) {
                    request.tracker.record.setLimit(1);
                }

                // A not-modified response is dropped without delivery once shouldRetry is true,
                // and processRequest sets shouldRetry to true before each successful post.
                if (networkResponse.notModified && request.shouldRetry) {
                    request.addMarker("not-modified");
                    continue;
                }


                // Parsing moves to the parser pool when one exists, so this thread can take the
                // next request; otherwise it runs inline.
                if (executor != null) {
                    NetworkParseTask parseTask = new NetworkParseTask(this, request, networkResponse);
                    executor.execute(parseTask);
                } else {
                    processRequest(request, networkResponse);
                }

            } catch (RequestException requestException) {
                long endTimeMs = SystemClock.elapsedRealtime();
                // A RequestException goes to HttpClient's failure hook and is then posted as an
                // error; it does not pass through ErrorHandler.
                HttpClient.Holder.INSTANCE.onRequestFailed(request, requestException);

                delivery.postError(request, requestException);

            } catch (Exception e) {
                // Any other exception is logged and then given to ErrorHandler with whatever
                // response was received, which is null if performRequest itself threw. It is then
                // wrapped and posted as an error.
                Logger2.error(e, "request url=%s,\nUnhandled exception %s", request.url, e.toString());

                ErrorHandler.handleException(request, networkResponse, e);
                RequestException exception = new RequestException(e);

                long endTimeMs = SystemClock.elapsedRealtime();

                delivery.postError(request, exception);
            }
        }
    }


    /**
     * Writes the cache entry only if parsing succeeded, the converter is absent or accepts the
     * result, the request uses the cache, an entry was produced, and the cache key is non-empty.
     * Responses that are not successful are still posted, just not cached. Any exception,
     * including one from the cache write, becomes a posted error instead of a response.
     */
    public final void processRequest(Request2 request, NetworkResponse response) {
        try {
            if (request.tracker.enabled && !request.tracker.config.bypassCache) {
                SystemClock.elapsedRealtime();
            }

            Response2 response2 = request.parseResponse(response);
            request.logMarker("network-parse-complete");

            if (request.tracker.enabled && !request.tracker.config.bypassCache) {
                SystemClock.elapsedRealtime();
            }

            if (response2.isSuccess()
                    && (request.responseConverter == null || request.responseConverter.isValid(response2.result))) {

                if (request.shouldUseCache() && response2.cacheEntry != null) {

                    if (TextUtils.isEmpty(request.getCacheKey())) {
                        request.logMarker("network-cache key is null!");
                    } else {

                        ((DiskCache) cache).put(request.getCacheKey(), response2.cacheEntry);
                        request.logMarker("network-cache-written");
                    }

                } else {
                    request.logMarker("network-cache-not-write, no-cache request");
                }

            } else {
                request.logMarker("network-cache-not-write, not success response");
            }

            // Set before delivery, so a later not-modified response for this request is dropped in
            // run().
            request.shouldRetry = true;

            delivery.postResponse(request, response2);

        } catch (Exception e) {
            Logger2.error(e, "request url=%s,\nUnhandled exception %s", request.url, e.toString());

            ErrorHandler.handleException(request, response, e);
            RequestException exception = new RequestException(e);

            delivery.postError(request, exception);
        }
    }

    /**
     * Static bridge that NetworkParseTask uses to run processRequest on a pool thread.
     */
    public static void handleParse(NetworkDispatcher dispatcher, Request2 request, NetworkResponse response) {
        dispatcher.processRequest(request, response);
    }

    public RequestQueue pool;
    /**
     * Core dispatchers are never released when idle; RequestQueue sets this for the first ones.
     */
    public boolean isCore = false;
    /**
     * True makes the worker block on take() indefinitely, so a timeout never offers it for
     * release; false uses the timed poll.
     */
    public boolean takeBlocking = false;

    /**
     * Idle wait, in seconds, before a worker with takeBlocking false asks the pool to release it.
     */
    public int pollTimeoutSeconds = 20;

}
