package app.tasks;

/**
 * Represents the ongoing result of an asynchronous operation.
 * <p>In this sense, the result of an asynchronous operation can be the completed state,
 * return value, or failure of an action. Get an instance of {@link Task}
 * from {@link TaskCompletionSource} or from {@link Tasks}.
 */
public abstract class Task<TResult> {

    /**
     * Registers an {@link OnCompleteCallback} to be called when this task
     * completes.
     *
     * @param listener The listener to be invoked when this task is complete.
     * @return This task.
     */
    public abstract Task<TResult> addOnCompleteCallback(OnCompleteCallback<TResult> listener);

    /**
     * Gets the result of the task, if it completed successfully.
     *
     * @return the result returned by the task; <code>null</code> if no result.
     */
    public abstract TResult getResult();

    /**
     * Gets the error that caused this task to fail.
     *
     * @return the exception that caused this task to fail; <code>null</code> if the task has
     * no error or if the task is not complete.
     */
    public abstract Exception getException();

    /**
     * Returns {@code true} if this task has completed.
     *
     * @return {@code true} if the task has completed (with success, failure,
     * or cancellation); {@code false} if it is still in progress.
     */
    public abstract boolean isComplete();

    /**
     * Returns {@code true} if this task completed successfully.
     *
     * @return {@code true} for successful completion; {@code false} if the task has not completed
     * or failed.
     */
    public abstract boolean isSuccessful();
}
