package app.tasks;

import app.tasks.internal.TaskImpl;

/**
 * Exposes the underlying {@link Task}.
 * <p>
 * Setting an {@link Exception} on the task triggers its failure,
 * and setting a result on it triggers its success.
 *
 * @param <TResult> The type of result of the underlying {@link Task}.
 */
public class TaskCompletionSource<TResult> {

    /**
     * Completing this task with setResult or setException completes the Task handed out from this
     * source; the first call wins.
     */
    public final TaskImpl<TResult> task;

    public TaskCompletionSource() {
        task = new TaskImpl<>();
    }
}
