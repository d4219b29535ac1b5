package app.net.dispatch;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.network.Logger2;
import app.network.Request2;
import app.net.http.cache.Cache;
import k.b.f.task.TaskMonitor;
import k.b.f.task.TaskRecord;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Routes each request to one of three queues. bypassCache requests go to noCacheQueue, requests
 * that don't use the cache go to networkQueue, and the rest go to cacheQueue, deduplicated by
 * cache key.
 */
public class RequestQueue {

    /**
     * Used for generating monotonically-increasing sequence numbers for requests.
     */
    public AtomicInteger sequenceGenerator = new AtomicInteger();

    /**
     * The set of all requests currently being processed by this RequestQueue. A Request
     * will be in this set if it is waiting in any queue or currently being processed by
     * any dispatcher.
     */
    public final Set<Request2<?>> currentRequests = new HashSet<Request2<?>>();

    /**
     * The cache triage queue.
     */
    public final PriorityBlockingQueue<Request2<?>> cacheQueue =
            new PriorityBlockingQueue<>();

    /**
     * The queue of requests that are actually going out to the network.
     */
    public final PriorityBlockingQueue<Request2<?>> networkQueue =
            new PriorityBlockingQueue<>();

    /**
     * Holds requests with bypassCache set. The PingbackDispatcher created in stop() serves it.
     */
    public final PriorityBlockingQueue<Request2<?>> noCacheQueue =
            new PriorityBlockingQueue<>();

    /**
     * Cache interface for retrieving and storing responses.
     */
    public final Cache cache;

    /**
     * Network interface for performing requests.
     */
    public final HttpStack network;

    /**
     * Response delivery mechanism.
     */
    public final ResponseDelivery delivery;

    /**
     * The network dispatchers.
     */
    public List<NetworkDispatcher> networkDispatchers;

    /**
     * Maps a cache key to the requests held back while one with that key is in flight. A key
     * mapped to null means one request is in flight and none are waiting.
     */
    public final Map<String, Queue<Request2<?>>> waitingRequests =
            new HashMap<String, Queue<Request2<?>>>();
    /**
     * Dispatchers created minus dispatchers released. Each new dispatcher also takes its
     * incremented value as its number.
     */
    public AtomicInteger threadCount = new AtomicInteger(0);
    public final int maxDispatcherCount;
    public final int coreDispatcherCount;
    // 控制是否使用优先级，android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP
    public boolean priorityEnabled = false;
    public ThreadPoolDispatcher cacheNetworkDispatcher = null;
    public CacheDispatcher cacheDispatcher;
    public PingbackDispatcher noCacheDispatcher;

    /**
     * Creates the worker pool. Processing will not begin until {@link #stop()} is called.
     *
     * @param cache               A Cache to use for persisting responses
     * @param network             A Network interface for performing HTTP requests
     * @param maxNetworkThreads   The maximum number of network dispatcher threads that
     *                            the queue will start.
     * @param coreNetworkThreads  The core number of network dispatcher threads.
     * @param priorityEnabled     指定是否使用优先级线程池，要使用的话必须在api 21(Build.VERSION_CODES.LOLLIPOP)以上
     */
    public RequestQueue(Cache cache,
                        HttpStack network,
                        int maxNetworkThreads,
                        int coreNetworkThreads,
                        boolean priorityEnabled) {
        this.cache = cache;
        this.network = network;
        // Synchronized because add() appends dispatchers while releaseNetworkDispatcher removes
        // them from other threads.
        this.networkDispatchers = Collections.synchronizedList(new ArrayList<NetworkDispatcher>());
        // Results are posted to the main looper, so callbacks run on the UI thread.
        this.delivery = new ResponseDelivery(new Handler(Looper.getMainLooper()));
        this.maxDispatcherCount = maxNetworkThreads;
        this.coreDispatcherCount = coreNetworkThreads;
        // Priority mode stays off below API 21, whatever the caller passes.
        this.priorityEnabled = priorityEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Stops any running dispatchers and starts new ones.
     */
    public void stop() {
        // If the cache dispatcher is running, stop it.
        if (cacheDispatcher != null) {
            // The flag is set before the interrupt so it is already set when the thread leaves its
            // blocking wait.
            cacheDispatcher.quit = true;
            cacheDispatcher.interrupt();
        }

        if (noCacheDispatcher != null) {
            noCacheDispatcher.quit = true;
            noCacheDispatcher.interrupt();
        }

        // If the network dispatchers are running, stop them.
        synchronized (networkDispatchers) {
            for (int i = 0; i < networkDispatchers.size(); i++) {
                if (networkDispatchers.get(i) != null) {
                    NetworkDispatcher networkDispatcher = networkDispatchers.get(i);
                    networkDispatcher.quit = true;
                    networkDispatcher.interrupt();
                }
            }
            networkDispatchers.clear();
        }

        // If the priority network dispatchers are running, stop them.
        if (cacheNetworkDispatcher != null) {
            cacheNetworkDispatcher.quit = true;
            cacheNetworkDispatcher.interrupt();
        }

        // Create the cache dispatcher and start it.
        cacheDispatcher = new CacheDispatcher(cacheQueue, networkQueue, cache, delivery);
        cacheDispatcher.start();

        noCacheDispatcher = new PingbackDispatcher(noCacheQueue, network, delivery);
        noCacheDispatcher.start();

        // In priority mode one ThreadPoolDispatcher serves networkQueue. Otherwise one
        // NetworkDispatcher starts now, and add() creates more on demand.
        if (priorityEnabled) {
            cacheNetworkDispatcher = new ThreadPoolDispatcher(networkQueue, network, cache, delivery);
            cacheNetworkDispatcher.start();
        } else {
            addNetworkDispatcher();
        }
    }

    public final void addNetworkDispatcher() {
        // Create one more network dispatcher thread.
        NetworkDispatcher networkDispatcher = new NetworkDispatcher(this, networkQueue,
                network, cache, delivery, threadCount.incrementAndGet());
        networkDispatchers.add(networkDispatcher);
        // Only dispatchers numbered up to coreDispatcherCount are core, and
        // releaseNetworkDispatcher never releases core ones. With coreDispatcherCount 2,
        // dispatchers 1 and 2 stay and 3 onward may exit.
        if (threadCount.intValue() <= coreDispatcherCount) {
            networkDispatcher.isCore = true;
        }
        networkDispatcher.start();
        if (Logger2.DEBUG) {
            Logger2.d("RequestQueue->current Thread num:%s", threadCount.intValue());
        }
    }

    /**
     * Adds a Request to the dispatch queue.
     *
     * @param request The request to service
     * @return The passed-in request
     */
    public <T> Request2<T> add(Request2<T> request) {
        // Tag the request as belonging to this queue and add it to the set of current requests.
        request.queue = this;
        // Holding this lock makes concurrent add() calls check and grow the thread count one after
        // another.
        synchronized (currentRequests) {
            // This runs before the request is queued, so the networkQueue size seen here excludes
            // it.
            if (!priorityEnabled && needsNewThread()) {
                addNetworkDispatcher();
            }
            currentRequests.add(request);
        }

        // Process requests in the order they are added.
        request.sequence = sequenceGenerator.incrementAndGet();
        request.logMarker("add-to-queue");

        TaskMonitor tracker = request.tracker;
        if (tracker.enabled && !tracker.config.bypassCache) {
            TaskRecord record = tracker.record;
            SystemClock.elapsedRealtime();
        }

        if (Logger2.DEBUG) {
            Logger2.d("request add and cache mode:%s", request.cacheMode.name());
            request.logMarker("request cache mode:" + request.cacheMode.name());
            Integer sequence = request.sequence;
            Logger2.d("request sequence = %s, url = %s", sequence == null ? 0 : sequence.intValue(), request.url);
        }

        // Requests that bypass the cache get their own queue.
        if (request.bypassCache) {
            // These are not tracked in waitingRequests, so duplicate keys are all sent.
            noCacheQueue.add(request);
            return request;
        }

        // Requests that don't use the cache go straight to the network.
        if (!request.shouldUseCache()) {
            networkQueue.add(request);
            if(Logger2.DEBUG){
                int size = networkQueue.size();
                // Logs only at multiples of 10 to keep debug output small.
                if(size > 0 && (size %10 == 0)){
                   Logger2.d(StringUtils.concat("After add request, queue size = ", size));
                }
            }
            return request;
        }

        synchronized (waitingRequests) {
            // Requests are deduplicated by cache key alone. Equal keys share one in-flight
            // request.
            String cacheKey = request.getCacheKey();
            if (waitingRequests.containsKey(cacheKey)) {
                // There is already a request in flight. Queue up.

                TaskMonitor taskReport = request.tracker;
                if (taskReport.enabled && !taskReport.config.bypassCache) {
                    TaskRecord record = taskReport.record;
                }

                // Under ABORT a duplicate is returned without being put on any queue.
                if (request.cancelPolicy == Request2.CancelPolicy.ABORT) {
                    if (Logger2.DEBUG) {
                        Logger2.v("Request2 for cacheKey=%s is in flight, and repeat type is abort so just abort.", cacheKey);
                    }
                    synchronized (currentRequests) {
                        currentRequests.remove(request);
                    }
                    return request;
                }
                Queue<Request2<?>> stagedRequests = waitingRequests.get(cacheKey);

                // A null value is the in-flight marker, so the first waiter creates the list.
                if (stagedRequests == null) {
                    stagedRequests = new LinkedList<>();
                }
                stagedRequests.add(request);
                waitingRequests.put(cacheKey, stagedRequests);
                if (Logger2.DEBUG) {
                    Logger2.v("Request2 for cacheKey=%s is in flight, putting on hold.", cacheKey);
                }
            } else {
                // Insert 'null' queue for this cacheKey, indicating there is now a request in
                // flight.
                waitingRequests.put(cacheKey, null);
                // Only the first request for a key reaches cacheQueue. Later ones wait for
                // finish().
                cacheQueue.add(request);
            }
            return request;
        }
    }

    /**
     * Indicates that processing of the given request has finished.
     */
    public <T> void finish(Request2<T> request) {

        // Remove from the set of requests currently being processed.
        synchronized (currentRequests) {
            currentRequests.remove(request);
        }

        // This must use the same test as add(), or the in-flight marker set there would never be
        // removed.
        if (request.shouldUseCache()) {
            synchronized (waitingRequests) {
                String cacheKey = request.getCacheKey();
                // Removing the key clears the marker even when nobody waits. Released requests
                // enter cacheQueue with no new marker, so they run together, and a later add()
                // starts a fresh entry.
                Queue<Request2<?>> waitingRequests = this.waitingRequests.remove(cacheKey);
                if (waitingRequests != null) {
                    if (Logger2.DEBUG) {
                        Logger2.v("Releasing %d waiting requests for cacheKey=%s.",
                                waitingRequests.size(), cacheKey);
                    }
                    // Process all queued up requests.
                    cacheQueue.addAll(waitingRequests);
                }
            }
        }
    }

    /**
     * A non-core dispatcher may exit once thread count times this ratio exceeds the queued network
     * requests.
     */
    public int dispatcherRatio = 1;

    /**
     * Grows the pool when it is below core size with any queued work, or below max with fewer
     * threads than queued requests. With core 2 and max 4, 3 threads and 5 queued adds one; 4
     * threads do not.
     */
    public final boolean needsNewThread() {
        int curThreadNum = threadCount.intValue();
        int requTotalSize = networkQueue == null ? 0 : networkQueue.size();
        boolean shouldAdd;
        if (
             (curThreadNum < coreDispatcherCount && requTotalSize > 0)
             || (curThreadNum < maxDispatcherCount && curThreadNum < requTotalSize)) {
            shouldAdd = true;
        } else {
            shouldAdd = false;
        }

        if (Logger2.DEBUG) {
            if (shouldAdd) {
                Logger2.d("RequestQueue-> add new thread. curThreadNum:%s,requNum:%s", curThreadNum, requTotalSize);
            } else {
                Logger2.d("RequestQueue-> don't add new thread. curThreadNum:%s,requNum:%s", curThreadNum, requTotalSize);
            }
        }

        return shouldAdd;
    }

    /**
     * Decides whether the given dispatcher should exit. With 3 threads, ratio 1 and 2 queued, a
     * non-core dispatcher gets true.
     */
    public synchronized boolean releaseNetworkDispatcher(NetworkDispatcher networkDispatcher){
        int requTotalSize = networkQueue == null ? 0 : networkQueue.size();
        int threadNum = threadCount.intValue();
        if(Logger2.DEBUG){
            Logger2.d("RequestQueue->" + "requCount:%s,curThreadCount:%s,dispatch is core:%s", requTotalSize +"", threadNum+"", networkDispatcher.isCore+"");
        }
        if(!networkDispatcher.isCore && threadNum * dispatcherRatio > requTotalSize){
            if(networkDispatchers != null && networkDispatchers.remove(networkDispatcher)){
                if(Logger2.DEBUG){
                    Logger2.d("RequestQueue->removeNetworkDispatcher success!");
                }
                // The count drops only if the dispatcher was still listed. A repeat call, or one
                // after stop() cleared the list, still returns true but leaves the count
                // unchanged.
                threadCount.decrementAndGet();
            }
            return true;
        }
        return false;
    }
}
