package app.tasks;

/**
 * Internal listener called directly by TaskImpl: on the thread that completes the task, with the
 * task lock held, or on the adding thread if the task is already complete.
 */
public interface OnCompleteListener<TResult> {
    /**
     * Called when the {@link Task} completes.  You can determine if the
     * {@link Task} succeeded or failed by using methods like
     * {@link Task#isSuccessful()}, {@link Task#getResult()},
     * and {@link Task#getException()}.
     *
     * @param task    The {@link Task} that completed.
     */
    void onComplete(Task<TResult> task);
}
