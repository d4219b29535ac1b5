package app.tasks;

/**
 * Internal listener called directly by TaskImpl: on the thread that completes the task, with the
 * task lock held, or on the adding thread if the task is already complete.
 */
public interface OnCompleteListener<TResult> {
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
