/*
 * Performs a single request on a pool thread: canceled requests are skipped, the HTTP call goes
 * through the HttpStack, and the response is parsed either on the parser pool through
 * ThreadPoolParseTask or inline. processResponse writes successful, valid, cacheable results to
 * the disk cache and then posts them, turning any exception into a posted error. Failures in the
 * HTTP step are split into SecurityException, RequestException and other exceptions, and each kind
 * is posted as an error.
 */
package app.net.dispatch;

import android.net.TrafficStats;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import app.network.Logger2;
import app.network.Request2;
import app.network.Response2;
import app.net.http.cache.Cache;
import app.net.http.cache.DiskCache;
import app.http.error.ErrorHandler;
import app.http.error.RequestException;
import app.net.http.response.NetworkResponse;
import k.b.f.threadpool.ThreadPoolManager;

import java.util.concurrent.Executor;

public class NetworkTask implements Runnable {

    public final HttpStack httpStack;
    /**
     * Must be a DiskCache, because processResponse casts it before writing.
     */
    public Cache cache;
    public final ResponseDelivery delivery;

    public final Executor executor;

    public Request2<?> request;


    public NetworkTask(Request2 request, HttpStack httpStack, Cache cache,
                       ResponseDelivery delivery) {
        this.request = request;
        this.httpStack = httpStack;
        this.cache = cache;
        this.delivery = delivery;

        this.executor = ThreadPoolManager.getInstance().parserPool;
    }


    @Override
    public void run() {
        NetworkResponse networkResponse = null;
        try {

            long startTimeMs = SystemClock.elapsedRealtime();


            Process.setThreadPriority(request.retryCount);
            request.tracker.finish();

            String name = Thread.currentThread().getName();
            request.logMarker(name);

            Logger2.debug("NetworkThreadPool start to run %s, request = %s", name, request.url);

            // A canceled request ends the task with no delivery.
            if (request.canceled) {
                request.addMarker("network-discard-cancelled");
                return;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                TrafficStats.setThreadStatsTag(request.hostHash);
            }

            networkResponse = httpStack.performRequest(request);
            request.logMarker("network-http-complete");

            if (request.tracker.enabled) {
                request.tracker.record.setLimit(1);
            }

            // A not-modified response ends the task without delivery once shouldRetry is already
            // true.
            if (networkResponse.notModified && request.shouldRetry) {
                request.addMarker("not-modified");
                return;
            }


            // Parsing is handed to ThreadPoolParseTask so this network thread is freed; without a
            // parser pool it runs here.
            if (executor != null) {
                ThreadPoolParseTask parseTask = new ThreadPoolParseTask(this, request, networkResponse);
                executor.execute(parseTask);
            } else {
                processResponse(request, networkResponse);
            }

        } catch (SecurityException e) {
            // Any SecurityException ends the request and is delivered as an error to the caller.
            if (Logger2.DEBUG) e.printStackTrace();
            delivery.postError(request, new RequestException(e));
        } catch (RequestException exception) {
            long endTimeMs = SystemClock.elapsedRealtime();
            // The exception goes both to the request's own postResponse and to the delivery as an
            // error.
            request.postResponse(exception);
            delivery.postError(request, exception);

        } catch (Exception e) {
            // ErrorHandler gets whatever response was received, which is null if performRequest
            // itself threw.
            Logger2.error(e, "request url=%s,\nUnhandled exception %s", request.url, e.toString());

            ErrorHandler.handleException(request, networkResponse, e);
            RequestException exception = new RequestException(e);

            long endTimeMs = SystemClock.elapsedRealtime();
            delivery.postError(request, exception);
        }
    }

    /**
     * Caches only when parsing succeeded, the converter is absent or accepts the result, the
     * request uses the cache, an entry exists, and the key is non-empty; other responses are still
     * posted, just not cached.
     */
    public final void processResponse(Request2 request, NetworkResponse response) {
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
     * Static bridge that ThreadPoolParseTask calls to run processResponse.
     */
    public static void handleParse(NetworkTask task, Request2 request, NetworkResponse response) {
        task.processResponse(request, response);
    }
}
