/*
 * Delivers queued subscriber calls one after another in a single running task: enqueue adds a
 * PendingPost and submits this runnable only when scheduled is false, and run drains the queue
 * until it is empty. The scheduled flag, set and tested under the object's lock in enqueue, keeps
 * a second drain loop from being submitted while one is pending or running.
 */
package event.dispatch;

import java.util.logging.Level;

public final class BackgroundPoster implements Runnable, Poster {

    public final PendingPostQueue queue;
    public final EventBus bus;

    public volatile boolean scheduled;

    public BackgroundPoster(EventBus eventBus) {
        this.bus = eventBus;
        queue = new PendingPostQueue();
    }

    @Override
    public void enqueue(Subscription subscription, Object event) {
        PendingPost pendingPost = PendingPost.obtain(subscription, event);
        synchronized (this) {
            queue.enqueue(pendingPost);
            if(!scheduled) {
                scheduled = true;
                bus.mainPoster.execute(this);
            }
        }
    }

    @Override
    public void run() {
        try {
            try {
                while (true) {
                    PendingPost pendingPost = queue.poll(1000);
                    if (pendingPost == null) {
                        // Polling again under enqueue's lock closes the race: a post queued before
                        // this block is found here, and one queued after it sees scheduled false
                        // and submits a new run.
                        synchronized (this) {
                            pendingPost = queue.poll();
                            if (pendingPost == null) {
                                scheduled = false;
                                return;
                            }
                        }
                    }
                    bus.invokeSubscriber(pendingPost);
                }
            } catch (InterruptedException e) {
                bus.logger.log(Level.WARNING, Thread.currentThread().getName() + " was interruppted", e);
            }
        } finally {
            scheduled = false;
        }
    }

}
