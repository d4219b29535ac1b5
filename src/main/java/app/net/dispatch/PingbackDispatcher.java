/*
 * Runs a background-priority thread that takes requests from its queue, wraps each in a
 * RequestTask, and hands it to the shared pingback pool; it performs no requests itself. If the
 * priority change throws SecurityException, the thread goes on anyway. The loop ends only when
 * take() is interrupted while quit is true. Other exceptions from creating or submitting a task
 * are logged in debug builds, and the loop continues.
 */
package app.net.dispatch;

import android.os.Process;

import app.network.Logger2;
import app.network.Request2;
import k.b.f.threadpool.ThreadPoolManager;

import java.util.concurrent.BlockingQueue;

public class PingbackDispatcher extends Thread {

    public final HttpStack mHttpStack;
    public final BlockingQueue<Request2<?>> mRequestQueue;
    public final ResponseDelivery mDelivery;

    public volatile boolean quit = false;

    public PingbackDispatcher(BlockingQueue<Request2<?>> networkQueue,
                              HttpStack httpStack,
                              ResponseDelivery delivery) {
        mRequestQueue = networkQueue;
        mHttpStack = httpStack;
        mDelivery = delivery;

        setName("PingbackDispatcher");
    }

    @Override
    public void run() {

        try {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        } catch (SecurityException e) {
            if (Logger2.DEBUG) e.printStackTrace();
        }

        while (true) {
            try {

                Request2 request;
                request = mRequestQueue.take();

                if (request != null) {
                    RequestTask task = new RequestTask(request, mHttpStack, mDelivery);
                    ThreadPoolManager.getInstance().pingBackPool.execute(task);
                }

            } catch (InterruptedException e) {
                if (quit) {
                    return;
                }
                continue;

            } catch (Exception e) {
                if (Logger2.DEBUG) {
                    Logger2.warn("other bussiness runnable exception:%s", e.getLocalizedMessage());
                }
            }
        }
    }
}
