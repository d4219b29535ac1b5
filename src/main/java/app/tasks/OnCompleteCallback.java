package app.tasks;

/**
 * Public callback; TaskImpl wraps it so that it always runs through the main executor, never on
 * the completing thread.
 */
public interface OnCompleteCallback<TResult> {
    /**
     * Called when the {@link Task2} completes.  You can determine if the
     * {@link Task2} succeeded or failed by using methods like
     * {@link Task2#isSuccessful()}, {@link Task2#getResult()},
     * and {@link Task2#getException()}.
     *
     * @param task    The {@link Task2} that completed.
     */
    void onComplete(Task2<TResult> task);
}
