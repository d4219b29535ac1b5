package app.tasks.internal;

import app.tasks.Completable;
import app.tasks.OnCompleteListener;
import app.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Represents an internal on complete listener on the specified executor, and,
 * will be notified by the {@link Task} upon its success.
 *
 */
public final class SuccessListener<TResult> implements OnCompleteListener<TResult> {
    public Completable<TResult> completable;
    public Executor executor;

    public SuccessListener(Executor executor, Completable<TResult> completable) {
        this.completable = completable;
        this.executor = executor;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        // Failure and cancellation are ignored, so this waiter is released only by a success.
        if (!task.isSuccessful() || ((TaskImpl) task).cancelled) {
            return;
        }

        executor.execute(new SuccessNotifier(this, task));
    }
}
