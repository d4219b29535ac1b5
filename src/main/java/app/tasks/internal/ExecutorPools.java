package app.tasks.internal;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Pools of the single main UI thread and many background threads.
 * <p>
 * There is only one main thread to run UI works, but there are lots of background threads to run low consuming jobs.
 *
 */
public final class ExecutorPools {
    /**
     * Built before the static constants below are set, so the constructor must not read them; they
     * are still 0 at that point.
     */
    public static final ExecutorPools INSTANCE = new ExecutorPools();

    /**
     * The executor that posts the message in the main thread.
     */
    public final Executor mainThreadExecutor;

    public ExecutorPools() {
        this.mainThreadExecutor = new MainThreadExecutor();
    }

    /**
     * Gets a background task executor, unbound to the main thread. There are lots of background threads.
     * <p>
     * Creates a {@link ThreadPoolExecutor} with the size of core pool
     * which thread count is (available processors + 1), and the size of max pool
     * which thread count is (available processors * 2 + 1), and all stale threads will be
     * released after 1 second.
     *
     * @return The background task executor.
     */
    public static ExecutorService newBackgroundExecutor() {
        // Example with 4 processors: core 5 threads, max 9, idle threads kept for 1 second.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_POOL_SIZE,
                MAX_POOL_SIZE,
                1,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        // Core threads also time out, so an idle pool shrinks to zero threads.
        executor.allowCoreThreadTimeOut(true);

        return executor;
    }

    // do things in a main thread queue
    private static final class MainThreadExecutor implements Executor {
        @Override
        public final void execute(Runnable command) {
            // The command is posted to the main looper's queue, so it runs asynchronously even
            // when called from the main thread.
            new Handler(Looper.getMainLooper()).post(command);
        }
    }

    // Get the CPU available processors count
    public static final int AVAILABLE_PROCESSORS = Runtime.getRuntime().availableProcessors();

    // Core pool size: available processors + 1
    public static final int CORE_POOL_SIZE = AVAILABLE_PROCESSORS + 1;

    // Max pool size: available processors * 2 + 1
    public static final int MAX_POOL_SIZE = AVAILABLE_PROCESSORS * 2 + 1;
}
