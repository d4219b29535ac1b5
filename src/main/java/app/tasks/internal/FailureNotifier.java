package app.tasks.internal;

import app.tasks.Task;
import app.tasks.Waitable;

/**
 * A {@link Runnable} which can notify the complete listener upon its failure.
 *
 */
public final class FailureNotifier implements Runnable {
    public final FailureListener listener;
    public final Task task;

    public FailureNotifier(FailureListener listener, Task task) {
        this.listener = listener;
        this.task = task;
    }

    @Override
    public final void run() {
        Waitable completable = listener.completable;
        // The waiter must be a TaskRunner.CountDownWaiter; any other Waitable throws
        // ClassCastException.
        task.getException();
        ((TaskRunner.CountDownWaiter) completable).latch.countDown();
    }
}
