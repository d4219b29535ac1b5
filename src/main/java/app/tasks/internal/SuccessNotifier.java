package app.tasks.internal;

import app.tasks.Completable;
import app.tasks.Task;

/**
 * A {@link Runnable} which can notify the complete listener upon its success.
 *
 */
public final class SuccessNotifier implements Runnable {
    public final SuccessListener listener;
    public final Task task;

    public SuccessNotifier(SuccessListener listener, Task task) {
        this.listener = listener;
        this.task = task;
    }

    @Override
    public final void run() {
        Completable completable = listener.completable;
        // The waiter must be a TaskRunner.CountDownWaiter; any other Completable throws
        // ClassCastException.
        task.getResult();
        ((TaskRunner.CountDownWaiter) completable).latch.countDown();
    }
}
