package app.tasks.internal;

import app.tasks.Completable;
import app.tasks.Task;
import app.tasks.TaskCompletionSource;
import app.tasks.Waitable;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * Creates a new thing and returns its Task.
 * <p>
 * Like AsyncTask, runs a specific work in a background thread and returns a Task.
 *
 */
public final class TaskRunner {

    /**
     * Returns the current result of the task.
     *
     * @param task The task from which to return the result.
     * @param <TResult> The type of the task.
     * @throws ExecutionException If the task has failed.
     */
    public static <TResult> TResult getResult(Task<TResult> task) throws ExecutionException {
        // An incomplete task is also not successful, so call this only after completion; otherwise
        // it throws with a null cause.
        if (!task.isSuccessful()) {
            throw new ExecutionException(task.getException());
        }

        return task.getResult();
    }

    /**
     * Creates a {@link Task} according to the {@link Callable}.
     * <p> The task has been immediately executed in the specified {@link Executor}.
     *
     * @param executor the executor to run the Callable in a background thread.
     * @param callable the callable to run by executor and return a Task.
     * @param <TResult> The result type of the Callable.
     * @return the new task.
     */
    public final <TResult> Task<TResult> newTask(Executor executor,
                                                  Callable<TResult> callable) {
        // Each call creates its own source, so every callable gets a fresh task.
        TaskCompletionSource<TResult> taskCompletionSource = new TaskCompletionSource<>();

        try {
            // If the executor rejects the work, the task fails at once with that exception instead
            // of throwing to the caller.
            executor.execute(new CallableRunnable(this, taskCompletionSource, callable));
        } catch (Exception e) {
            taskCompletionSource.task.setException(e);
        }


        return taskCompletionSource.task;
    }

    /**
     * A waiter released when an asynchronous operation succeeds or fails.
     *
     * @param <TResult> The result type of the operation.
     */
    public static final class CountDownWaiter<TResult> implements Waitable, Completable<TResult> {
        /**
         * Count 1, so a single countDown from either notifier releases all waiters.
         */
        public final CountDownLatch latch;

        /**
         * Implements both marker types, so one instance can be given to both the success and the
         * failure listener.
         */
        public CountDownWaiter() {
            latch = new CountDownLatch(1);
        }
    }
}
