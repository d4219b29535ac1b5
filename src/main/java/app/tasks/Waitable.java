package app.tasks;

/**
 * Marker for a waiter that is released when a task fails.
 *
 */
public interface Waitable {}
