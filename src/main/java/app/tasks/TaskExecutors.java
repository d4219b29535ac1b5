package app.tasks;

import app.tasks.internal.ExecutorPools;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * All of the executors
 *
 */
public final class TaskExecutors {
    /**
     * Shared executors; everything in this package reads them from here.
     */
    public static final TaskExecutors INSTANCE = new TaskExecutors();

    /**
     * The executor to use to dispatch listener calls.
     */
    public final Executor mainExecutor;

    /**
     * The thread pool executor service to use.
     */
    public final ExecutorService executorService = ExecutorPools.newBackgroundExecutor();


    public TaskExecutors() {
        new DirectExecutor();
        // Listener callbacks are posted to the main thread's queue, so they always run later,
        // never inline.
        mainExecutor = ExecutorPools.INSTANCE.mainThreadExecutor;
    }


    // runs the works in the calling thread
    static final class DirectExecutor implements Executor {
        @Override
        public final void execute(Runnable command) {
            command.run();
        }
    }
}
