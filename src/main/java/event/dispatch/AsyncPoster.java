/*
 * Runs each queued subscriber call as its own task: enqueue wraps the subscription and event in a
 * PendingPost, queues it and submits this object to the bus's mainPoster, and each run takes
 * exactly one post off the queue.
 */
package event.dispatch;

public class AsyncPoster implements Runnable, Poster {

    public final PendingPostQueue queue;
    public final EventBus bus;

    public AsyncPoster(EventBus eventBus) {
        this.bus = eventBus;
        this.queue = new PendingPostQueue();
    }

    @Override
    public void enqueue(Subscription subscription, Object event) {
        PendingPost pendingPost = PendingPost.obtain(subscription, event);
        queue.enqueue(pendingPost);
        bus.mainPoster.execute(this);
    }

    @Override
    public void run() {
        PendingPost pendingPost = queue.poll();
        if(pendingPost == null) {
            throw new IllegalStateException("No pending post available");
        }
        bus.invokeSubscriber(pendingPost);
    }

}
