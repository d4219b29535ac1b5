/*
 * Adapts an OnCompleteCallback into an OnCompleteListener that TaskImpl can store; on completion
 * it posts a CompleteRunnable to its executor instead of calling back on the completing thread.
 */
package app.tasks.internal;

import app.tasks.OnCompleteCallback;
import app.tasks.OnCompleteListener;
import app.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Represents a single complete listener to run in a specified executor.
 *
 */
public final class CompletionDispatcher<TResult> implements OnCompleteListener<TResult> {
    /**
     * Read only when the posted runnable runs, not when it is posted.
     */
    public OnCompleteCallback<TResult> listener;
    public Executor executor;

    public CompletionDispatcher(Executor executor, OnCompleteCallback<TResult> listener) {
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        executor.execute(new CompleteRunnable(this, task));
    }
}
