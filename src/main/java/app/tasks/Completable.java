package app.tasks;

/**
 * Marker for a waiter that is released when a task succeeds.
 *
 */
public interface Completable<TResult> {
}
