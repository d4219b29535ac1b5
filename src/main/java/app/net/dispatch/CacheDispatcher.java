/*
 * Runs a single thread that takes requests from the cache queue, looks each one up in the disk
 * cache, and then either forwards it to the network queue, posts an error, or hands a
 * CacheRefreshTask for the entry to the parser pool. Cache misses and globally expired entries go
 * to the network, except in ONLY_CACHE mode, where an intermediate error response is posted
 * instead. Stale entries are still served when the mode is ONLY_CACHE or no network is available;
 * otherwise they are refetched. deliverCacheHit turns a cached entry into a parsed, intermediate
 * response, and falls back to the network or an error if parsing fails.
 */
package app.net.dispatch;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.network.HttpClient;
import app.network.Logger2;
import app.network.Request2;
import app.network.Response2;
import app.net.http.cache.Cache;
import app.net.http.cache.CacheTimestamped;
import app.net.http.cache.DiskCache;
import app.http.error.ErrorHandler;
import app.http.error.RequestException;
import app.net.http.response.NetworkResponse;
import k.b.f.threadpool.ThreadPoolManager;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;


public class CacheDispatcher extends Thread {
    private static final String TAG = "CacheDispatcher";

    /**
     * Source of work; run() blocks on take() here until a request arrives.
     */
    public final BlockingQueue<Request2<?>> cacheQueue;
    /**
     * Destination for requests that need a network fetch; put() here may block if the queue is
     * bounded.
     */
    public final BlockingQueue<Request2<?>> networkQueue;

    public final ResponseDelivery delivery;
    public final Cache cache;

    /**
     * Read only after take() is interrupted: set it to true and then interrupt the thread to stop
     * run(), otherwise the interrupt is ignored and the loop goes on.
     */
    public volatile boolean quit = false;

    /**
     * Shared parser pool from ThreadPoolManager; cache hits are parsed there, so parsing does not
     * hold up this thread.
     */
    public final Executor networkExecutor;

    public CacheDispatcher(BlockingQueue<Request2<?>> cacheQueue,
                           BlockingQueue<Request2<?>> networkQueue,
                           Cache cache,
                           ResponseDelivery delivery) {
        this.cacheQueue = cacheQueue;
        this.networkQueue = networkQueue;
        this.cache = cache;
        this.delivery = delivery;
        this.networkExecutor = ThreadPoolManager.getInstance().parserPool;
        setPriority(Thread.MAX_PRIORITY);
        setName(TAG);
    }

    /**
     * The cache is cast to DiskCache, so a constructor argument of any other Cache type throws
     * ClassCastException, which is not caught here and ends the thread.
     */
    @Override
    public void run() {
        ((DiskCache) cache).initialize();

        while (true) {

            try {
                Request2<?> request = cacheQueue.take();
                request.logMarker("cache-queue-take");

                // Canceled requests are dropped here, and nothing is delivered for them.
                if (request.canceled) {
                    request.addMarker("cache-discard-canceled");
                    continue;
                }

                String requestKey = request.getCacheKey();
                // The JSON-response flag is passed along with the key; a null entry is treated as
                // a miss.
                Cache.CacheEntry entry = ((DiskCache) cache).get(requestKey, request.isJsonResponse());
                if (entry == null) {
                    request.logMarker("cache-miss");


                    // ONLY_CACHE requests never reach the network: a miss yields an error response
                    // with code -1, marked intermediate, and the tracker is paused before it is
                    // posted.
                    if (request.cacheMode == Request2.CacheMode.ONLY_CACHE) {
                        String msg = "only cache,but no cache!";
                        RequestException e = new RequestException(msg);
                        Response2<?> errorResponse = Response2.error(e, -1);
                        errorResponse.intermediate = true;
                        request.tracker.pause();

                        delivery.postResponse(request, errorResponse);

                        continue;
                    }
                    networkQueue.put(request);
                    continue;
                }

                // Entries written before the global expiry time are dropped.
                long global_ttl = entry.serverDate;
                // A startTime of 0 or less turns the check off. For example, with startTime 1000
                // an entry whose serverDate is 900 is removed and handled like a miss, while a
                // serverDate of 1000 passes.
                if ((HttpClient.Holder.INSTANCE.startTime) > 0 && global_ttl < (HttpClient.Holder.INSTANCE.startTime)) {
                    ((DiskCache) cache).remove(request.getCacheKey());
                    if (request.cacheMode == Request2.CacheMode.ONLY_CACHE) {
                        request.logMarker("cache-hit but global expired! only cache post error and serverDate:" + entry.serverDate);
                        String msg = "only cache,and global expired!";
                        RequestException e = new RequestException(msg);
                        Response2<?> errorResponse = Response2.error(e, -1);
                        errorResponse.intermediate = true;
                        request.tracker.pause();

                        delivery.postResponse(request, errorResponse);
                        continue;
                    }

                    request.logMarker("cache-hit but global expired! put in net queue and serverDate:" + entry.serverDate);
                    networkQueue.put(request);
                    continue;
                }

                request.logMarker("cache-hit");
                // The task is created for every fresh hit, but it is submitted at the end only
                // when the entry will actually be served from cache.
                CacheRefreshTask task = new CacheRefreshTask(
                        this,
                        request,
                        entry);


                // Freshness is judged against the request's timeoutMs; a fresh entry goes straight
                // to the executor.
                if (entry.isExpired(request.timeoutMs) == false) {
                    request.logMarker("cache-hit not expired");

                } else {
                    if (request.cacheMode == Request2.CacheMode.ONLY_CACHE) {

                        if (Logger2.DEBUG)
                            Logger2.verbose(
                                    "cache expired but only cache, try to parse response and deliver!");
                        request.logMarker("cache expired but only_cache, try to parse response and deliver!");

                    } else {

                        // Stays 0 when there is no active network, when that network is
                        // unavailable, or when the lookup throws, so each of these cases is
                        // handled as offline.
                        int hasNetWork = 0;
                        try {
                            ConnectivityManager connectivityManager = (ConnectivityManager) HttpClient.Holder.INSTANCE.appContext
                                    .getSystemService(Context.CONNECTIVITY_SERVICE);
                            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                            if (activeNetworkInfo != null) {
                                hasNetWork = activeNetworkInfo.isAvailable() ? 1 : 0;
                            }
                        } catch (Exception e) {
                            // treated as no network
                        }


                        // Offline, a stale entry is still parsed and served rather than failing;
                        // online, the request is refetched and the cached bytes are never parsed.
                        if (hasNetWork == 0) {
                            request.logMarker("cache expired and not only cache, but no network!");
                        } else {
                            request.logMarker("cache expired and has network and not only cache so no need to parse the cache data, just put into network queue!");
                            networkQueue.put(request);
                            continue;
                        }
                    }

                }

                // Reached only for fresh entries, stale ONLY_CACHE entries, and stale entries with
                // no network.
                networkExecutor.execute(task);

            } catch (InterruptedException e) {
                // An interrupt without quit set is ignored, and the loop goes back to take().
                if (quit) {
                    return;
                }
                continue;
            }
        }
    }

    /**
     * Wraps the entry in a status-200 NetworkResponse and parses it through the request. The
     * string constructor, which carries the entry's extra data, is used only when the byte data is
     * null and string data exists. On success the response is marked intermediate, the tracker is
     * paused, and the result gets the timestamp before it is posted. On a parse exception,
     * ErrorHandler is told first; then the request goes to the network queue, or, in ONLY_CACHE
     * mode, an intermediate error response is posted.
     */
    public final void deliverCacheHit(Request2<?> request, Cache.CacheEntry entry) {

        request.logMarker("cache-hit parse begin");
        Response2<?> response;
        NetworkResponse netResponse = null;
        try {
            if (entry.data == null && entry.stringData != null) {
                netResponse = new NetworkResponse(200, entry.stringData, entry.headers, false, -1, entry.extra, null, null, null, null);
            } else {
                netResponse = new NetworkResponse(200, entry.data, entry.headers, false, -1, null, null, null, null);
            }

            response = request.parseResponse(netResponse);
        } catch (Exception e) {
            request.logMarker("cache-hit but parse with exception");

            ErrorHandler.handleException(request, netResponse, e);

            if (request.cacheMode != Request2.CacheMode.ONLY_CACHE) {
                request.logMarker("cache-hit but parse exception, mode is not only_cache," +
                        "so put into network queue!");
                try {
                    networkQueue.put(request);
                } catch (InterruptedException ie) {
                    request.addMarker("cache-hit and parse exception, add to network queue interrupted");
                    // interrupt() targets this dispatcher's own thread, not necessarily the thread
                    // running this method; the request itself gets no delivery on this path.
                    interrupt();
                    return;
                }

            } else {
                request.logMarker("cache-hit but parse exception, mode is only_cache," +
                        "so post error response!");

                RequestException requestException = new RequestException(e);
                Response2<?> errorResponse = Response2.error(requestException, -1);
                errorResponse.intermediate = true;
                request.tracker.pause();
                delivery.postResponse(request, errorResponse);
            }
            return;
        }
        request.logMarker("cache-hit parsed success");
        response.intermediate = true;
        request.tracker.pause();
        // The entry's cacheTimestamp, not its serverDate, is what is stamped onto results that
        // implement CacheTimestamped.
        long serverDate = entry.cacheTimestamp;
        if (response.result instanceof CacheTimestamped) {
            if (Logger2.DEBUG)
                Logger2.verbose("Response2 setCacheTimestame:" + serverDate);
            ((CacheTimestamped) response.result).setCacheTimestamp(serverDate);
        }
        delivery.postResponse(request, response);
    }

    /**
     * Static entry point that forwards to deliverCacheHit on the given dispatcher.
     */
    public static void handleCacheHit(CacheDispatcher dispatcher, Request2 request, Cache.CacheEntry entry) {
        dispatcher.deliverCacheHit(request, entry);
    }
}
