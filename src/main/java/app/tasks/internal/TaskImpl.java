package app.tasks.internal;

import app.tasks.OnCompleteCallback;
import app.tasks.OnCompleteListener;
import app.tasks.Task;
import app.tasks.TaskExecutors;

import java.util.ArrayList;
import java.util.List;

/**
 * The internal task.
 *
 */
public final class TaskImpl<TResult> extends Task<TResult> {

    /**
     * Guards complete, result, exception and listeners; every read and write of them goes through
     * it.
     */
    public final Object lock = new Object();


    public boolean complete;

    /**
     * Volatile because listeners read it without taking the lock.
     */
    public volatile boolean cancelled;

    public TResult result;
    public Exception exception;

    /**
     * Pending listeners only; set to null once they are notified, after which new listeners run
     * immediately instead.
     */
    public List<OnCompleteListener<TResult>> listeners = new ArrayList<>();


    public TaskImpl() {

    }
    @Override
    public final Task<TResult> addOnCompleteCallback(OnCompleteCallback<TResult> listener) {
        // The callback always goes through the main executor, even when the task is already
        // complete.
        addOnCompleteListener(new CompletionDispatcher<TResult>(TaskExecutors.INSTANCE.mainExecutor, listener));
        return this;
    }

    /**
     * Listeners will be invoked when the task is complete, no matter success or failure.
     * However, if this task has already completed, the listener will be called immediately.
     *
     * @param listener The listener to add.
     * @return The current task.
     */
    public final Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        boolean runImmediately;

        // The check and the add happen under one lock, so a listener is either queued before
        // completion or run immediately, never lost.
        synchronized (lock) {
            runImmediately = isComplete();
            if (!runImmediately) {
                listeners.add(listener);
            }
        }

        // If the task is complete, run the listener directly.
        if (runImmediately) {
            // Runs outside the lock, on the caller's thread.
            listener.onComplete(this);
        }

        return this;
    }






    /**
     * Gets the result of the task, if it completed successfully.
     *
     * @return the result returned by the task; <code>null</code> if no result.
     */
    @Override
    public final TResult getResult() {
        synchronized (lock) {
            return result;
        }
    }

    /**
     * Gets the error that caused this task to fail.
     *
     * @return the exception that caused this task to fail; <code>null</code> if the task has
     * no error or if the task is not complete yet.
     */
    @Override
    public final Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    /**
     * Returns {@code true} if this task has completed.
     *
     * @return {@code true} if the task has completed (with success, failure,
     * or cancellation); {@code false} if it is still in progress.
     */
    @Override
    public final boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    /**
     * Returns {@code true} if this task completed successfully.
     *
     * @return {@code true} for successful completion; {@code false} if the task has not completed
     * or failed.
     */
    @Override
    public final boolean isSuccessful() {
        synchronized (lock) {
            // A cancelled task is never successful. setException(null) leaves exception null, so
            // the task counts as successful with a null result.
            return complete
                    && !cancelled
                    && exception == null;
        }
    }


    /**
     * Sets the underlying operation to have failed with a
     * specific {@link Exception}.
     */
    public final void setException(Exception e) {
        // Only the first setResult or setException takes effect; later calls are ignored.
        synchronized (lock) {
            if (complete) {
                return;
            }

            complete = true;
            exception = e;


            lock.notifyAll();
            // Listeners run while the lock is held. A listener that throws stops the loop, and the
            // exception reaches the caller of setException.
            notifyListeners();
        }

    }

    /**
     * Sets the underlying operation to have succeeded with a given result.
     */
    public final void setResult(TResult result) {
        synchronized (lock) {
            // Only the first setResult or setException takes effect; later calls are ignored.
            if (complete) {
                return;
            }

            complete = true;
            this.result = result;


            lock.notifyAll();
            // Listeners run while the lock is held. A listener that throws stops the loop, and the
            // exception reaches the caller of setResult.
            notifyListeners();
        }

    }





    /**
     * Notifies all of the listeners of completion.
     */
    public final void notifyListeners() {
        synchronized (lock) {
            for (OnCompleteListener<TResult> listener : listeners) {
                try {
                    listener.onComplete(this);
                }catch (RuntimeException e) {
                    // Unchecked exceptions pass through unchanged; checked ones are wrapped in
                    // RuntimeException.
                    throw e;
                }catch (Exception e) {
                    throw new RuntimeException(e);
                }

            }

            // Dropping the list means each listener is notified at most once; later adds see
            // complete and run immediately.
            listeners = null;
        }
    }
}
