package app.tasks;

/**
 * Public callback; TaskImpl wraps it so that it always runs through the main executor, never on
 * the completing thread.
 */
public interface OnCompleteCallback<TResult> {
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
