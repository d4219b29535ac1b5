package app.tasks.internal;

import app.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;

/**
 * A {@link Runnable} which can call a {@link Callable} and add result/failure to a specific {@link TaskCompletionSource}.
 *
 */
public final class CallableRunnable implements Runnable {
    public final TaskCompletionSource taskCompletionSource;
    public final Callable callable;

    public CallableRunnable(TaskRunner runner, TaskCompletionSource taskCompletionSource, Callable callable) {
        this.taskCompletionSource = taskCompletionSource;
        this.callable = callable;
    }

    @Override
    public final void run() {
        // A returned value, including null, completes the task successfully; any Exception thrown
        // by the callable fails it instead.
        try {
            TaskCompletionSource source = taskCompletionSource;
            Object result = callable.call();
            source.task.setResult(result);
        } catch (Exception e) {
            taskCompletionSource.task.setException(e);
        }
    }
}
