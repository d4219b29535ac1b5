/*
 * Feeds the network thread pool: one thread takes each request from its queue, wraps it in a
 * NetworkTask with the shared HttpStack, cache and delivery, and submits it to ThreadPoolManager's
 * networkPool, which then performs and parses it. The remaining queue size is logged after each
 * submission. An interrupt while quit is set returns at once; any other exception is printed and
 * the loop carries on.
 */
package app.net.dispatch;

import android.os.Process;

import app.network.Logger2;
import app.network.Request2;
import app.net.http.cache.Cache;
import k.b.f.threadpool.ThreadPoolManager;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedTransferQueue;
import java.util.concurrent.ThreadPoolExecutor;

public class ThreadPoolDispatcher extends Thread{

    public final HttpStack mHttpStack;
    public final BlockingQueue<Request2<?>> mRequestQueue;
    public final Cache mCache;
    public final ResponseDelivery mDelivery;

    public volatile boolean quit = false;


    public ThreadPoolDispatcher(BlockingQueue<Request2<?>> networkQueue,
                                HttpStack httpStack, Cache cache,
                                ResponseDelivery delivery) {
        mRequestQueue = networkQueue;
        mHttpStack = httpStack;
        mCache = cache;
        mDelivery = delivery;

        setName("NetworkTPDispatcher");
    }

    @Override
    public void run() {

        Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);

        ThreadPoolExecutor threadPool = ThreadPoolManager.getInstance().networkPool;

        LinkedTransferQueue<Runnable> networkQueue = ThreadPoolManager.getInstance().networkQueue;

        // quit is checked only before each take, so setting it alone takes effect only after the
        // next request arrives; an interrupt is needed to end a take that is blocked.
        while (!quit) {
            try {
                Request2 request = mRequestQueue.take();
                request.logMarker("network-queue-take");

                NetworkTask task = new NetworkTask(request, mHttpStack, mCache, mDelivery);
                threadPool.execute(task);

                int queueSize = mRequestQueue.size();

                // tracker probe; has no effect
                if (request.tracker.enabled && !request.tracker.config.bypassCache) {
                }

                Logger2.debug("RequestQueue size = %s", queueSize);

            } catch (InterruptedException e) {
                if (quit) {
                    return;
                }
                continue;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
