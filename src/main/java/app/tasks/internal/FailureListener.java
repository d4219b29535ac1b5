package app.tasks.internal;

import app.tasks.OnCompleteListener;
import app.tasks.Task;
import app.tasks.Waitable;

import java.util.concurrent.Executor;

/**
 * Represents an internal on complete listener on the specified executor, and,
 * will be notified by the {@link Task} upon its failure.
 *
 */
public final class FailureListener<TResult> implements OnCompleteListener<TResult> {
    public Waitable completable;
    public Executor executor;

    public FailureListener(Executor executor, Waitable completable) {
        this.completable = completable;
        this.executor = executor;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        // Success and cancellation are ignored, so this waiter is released only by an actual
        // failure.
        if (task.isSuccessful() || ((TaskImpl) task).cancelled) {
            return;
        }

        executor.execute(new FailureNotifier(this, task));
    }
}
