/*
 * Runs on a dispatcher's executor and hands the completed task to that dispatcher's callback, so
 * the callback runs on the executor's thread.
 */
package app.tasks.internal;

import app.tasks.Task;

/**
 * A {@link Runnable} which can dispatch the complete listener.
 *
 */
public final class CompleteRunnable implements Runnable {
    public final CompletionDispatcher dispatcher;
    public final Task task;

    public CompleteRunnable(CompletionDispatcher listener, Task task) {
        this.dispatcher = listener;
        this.task = task;
    }

    @Override
    public final void run() {
        dispatcher.listener.onComplete(task);
    }
}
