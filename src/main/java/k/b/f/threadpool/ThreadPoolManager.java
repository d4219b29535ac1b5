/*
 * Process-wide singleton holding the app's executors. init builds an unbounded cached parser pool,
 * a ping-back pool over a 20-slot queue and, when asked for on Lollipop or later, a network pool
 * over a hand-off queue. All of these stay null until init runs. The common pool is created only
 * when PingBackRejectionHandler first needs it, and the static accessors let the handlers reach
 * the instance fields.
 */
package k.b.f.threadpool;

import android.os.Build;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.LinkedTransferQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池管理器
 */
public class ThreadPoolManager {
    /**
     * Ping-back threads beyond the core count start only when this queue is full. With core 2 and
     * max 4, tasks 1–2 start threads, 3–22 wait here, and 23–24 start threads 3 and 4. The 25th,
     * with all of them busy, goes to PingBackRejectionHandler.
     */
    public static final BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>(20);
    public static final ThreadFactory pingBackFactory = new PingBackThreadFactory();
    public static final ThreadFactory parserFactory = new ParserThreadFactory();

    public ThreadPoolExecutor pingBackPool = null;
    public ThreadPoolExecutor commonPool = null;
    public ThreadPoolExecutor parserPool = null;
    public ThreadPoolExecutor networkPool = null;
    public LinkedTransferQueue<Runnable> networkQueue = null;

    private static class SingletonHolder {

        /**
         * Created on the first getInstance call; class initialisation makes that creation
         * thread-safe.
         */
        public static ThreadPoolManager instance = new ThreadPoolManager();
    }

    public static ThreadPoolManager getInstance() {
        return SingletonHolder.instance;
    }

    private ThreadPoolManager() {

    }

    /**
     * @param pingBackCorePoolSize 核心线程池大小
     * @param pingBackMaximumPoolSize 最大线程池大小
     */
    public void init(int pingBackCorePoolSize, int pingBackMaximumPoolSize, int networkCorePoolSize, int networkMaximumPoolSize , boolean useNetworkThreadPool) {
        parserPool = (ThreadPoolExecutor) Executors.newCachedThreadPool(parserFactory);

        pingBackPool = new ThreadPoolExecutor(
                pingBackCorePoolSize,  // 核心线程数量
                pingBackMaximumPoolSize, // 最大线程数
                30, TimeUnit.SECONDS, // 非核心线程 30 秒释放
                taskQueue, // 捕获的队列最大为 20 个
                pingBackFactory,
                new PingBackRejectionHandler(this) // 重复拒绝，那么开启新的线程池规避
        );

        // LinkedTransferQueue exists from API 21 (Lollipop); otherwise networkPool and
        // networkQueue stay null.
        if (useNetworkThreadPool && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                networkQueue = new NetworkTransferQueue(this);
                // Because offer never queues, a task arriving when all max threads are busy goes
                // to NetworkRejectionHandler, which blocks the submitter until a worker takes it.
                networkPool = new ThreadPoolExecutor(
                        networkCorePoolSize, // 核心线程数量
                        networkMaximumPoolSize, // 最大线程数
                        60, TimeUnit.SECONDS, // 非核心线程 60 秒释放
                        networkQueue,
                        new NetworkThreadFactory(this),
                        new NetworkRejectionHandler(this)
                );
            }
        }
    }

    public static ThreadPoolExecutor getCommonPool(ThreadPoolManager threadPoolManager) {
        return threadPoolManager.commonPool;
    }

    public static void ensureCommonPool(ThreadPoolManager threadPoolManager) {
        threadPoolManager.createCommonPool();
    }

    public static ThreadPoolExecutor getPingBackPool(ThreadPoolManager threadPoolManager) {
        return threadPoolManager.pingBackPool;
    }

    public static LinkedTransferQueue getNetworkQueue(ThreadPoolManager threadPoolManager) {
        return threadPoolManager.networkQueue;
    }


    /**
     * 创建通用线程池
     */
    public final void createCommonPool() {
        commonPool = (ThreadPoolExecutor) Executors.newCachedThreadPool(
                new CommonThreadFactory(this)
        );
    }
}
