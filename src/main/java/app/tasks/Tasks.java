package app.tasks;

import app.tasks.internal.FailureListener;
import app.tasks.internal.SuccessListener;
import app.tasks.internal.TaskImpl;
import app.tasks.internal.TaskRunner;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

/**
 * Helpers to run a work on a background thread and return a {@link Task},
 * and to wait for a {@link Task} to complete synchronously.
 *
 */
public class Tasks {
    public static TaskRunner taskRunner = new TaskRunner();

    /**
     * Blocks the current thread until the {@link Task} completes. If the {@link Task} has
     * already completed, this method returns its result immediately if successes or
     * throws an {@link ExecutionException} if failed.
     *
     * <p>
     * <b>Blocking calls are not preferred.</b> Using {@link OnCompleteCallback}
     * can improve efficiency by not blocking the current thread.
     * </p>
     *
     * @param task the task to await for
     * @return the result of the task, if it completed successfully.
     * @throws InterruptedException if it's interrupted from withholding threads
     * @throws ExecutionException   if the task completed with an exception
     */
    public static <TResult> TResult await(Task<TResult> task)
            throws InterruptedException, ExecutionException {

        // If the task completed before any blocks, then return the result immediately.
        if (task.isComplete()) {
            // A completed task never blocks: the result is returned, or an ExecutionException is
            // thrown for failure or cancellation.
            return TaskRunner.getResult(task);
        }

        // Otherwise, block the current thread.
        TaskRunner.CountDownWaiter<TResult> waiter = new TaskRunner.CountDownWaiter<>();
        // Only TaskImpl instances are accepted; any other Task subclass throws ClassCastException
        // here.
        TaskImpl<TResult> internalTask = (TaskImpl<TResult>) task;
        // Both listeners share one waiter of count 1; a given outcome fires only one of them. If
        // the task completed after the isComplete check, the listener runs immediately, so no
        // completion is missed.
        internalTask.addOnCompleteListener(new SuccessListener<TResult>(TaskExecutors.INSTANCE.executorService, waiter));
        internalTask.addOnCompleteListener(new FailureListener<TResult>(TaskExecutors.INSTANCE.executorService, waiter));


        // Released only after the background pool runs the posted notifier, not at the moment of
        // completion.
        waiter.latch.await();


        return TaskRunner.getResult(task);
    }

    /**
     * execute a callable on the executor, return a new {@link Task} immediately.
     *
     * <p>
     * When you only want to pass a background work to a background thread, <code>call()</code> is the best.
     * </p>
     *
     * @param callable the work is on a background thread
     * @return the immediate result of the work
     */
    public static <TResult> Task<TResult> call(Callable<TResult> callable) {
        // Returns at once; the callable runs later on the shared background pool.
        return taskRunner.newTask(TaskExecutors.INSTANCE.executorService, callable);
    }
}
