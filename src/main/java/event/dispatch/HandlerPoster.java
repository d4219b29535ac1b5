/*
 * Delivers queued subscriber calls on the looper's thread through Handler messages: enqueue adds a
 * PendingPost and sends a message only when handlerActive is false, and handleMessage drains the
 * queue. handlerActive marks that a drain message is pending or running, so enqueue does not send
 * another while one is.
 */
package event.dispatch;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

public class HandlerPoster extends Handler implements Poster {

    public final PendingPostQueue queue;
    public final int maxMillisInLoop;
    public final EventBus bus;

    public boolean handlerActive;

    public HandlerPoster(EventBus eventBus, Looper looper, int maxMillisInLoop) {
        super(looper);
        this.bus = eventBus;
        this.maxMillisInLoop = maxMillisInLoop;
        queue = new PendingPostQueue();
    }

    @Override
    public void enqueue(Subscription subscription, Object event) {
        PendingPost pendingPost = PendingPost.obtain(subscription, event);
        synchronized (this) {
            queue.enqueue(pendingPost);
            if(!handlerActive) {
                handlerActive = true;
                if (!sendMessage(obtainMessage())) {
                    throw new EventBusException("Could not send handler message");
                }
            }
        }
    }

    @Override
    public void handleMessage(Message message) {
        boolean rescheduled = false;
        try {
            long started = SystemClock.uptimeMillis();
            while (true) {
                PendingPost pendingPost = queue.poll();
                if (pendingPost == null) {
                    synchronized (this) {
                        // Check again, this time in synchronized
                        pendingPost = queue.poll();
                        if (pendingPost == null) {
                            handlerActive = false;
                            return;
                        }
                    }
                }
                bus.invokeSubscriber(pendingPost);
                long timeInMethod = SystemClock.uptimeMillis() - started;
                // Caps time on the looper: e.g. with maxMillisInLoop 10 and calls taking 4 ms
                // each, the third call brings the total to 12, so a fresh message is sent and the
                // loop yields, leaving the rest for the next message.
                if (timeInMethod >= maxMillisInLoop) {
                    if (!sendMessage(obtainMessage())) {
                        throw new EventBusException("Could not send handler message");
                    }
                    rescheduled = true;
                    return;
                }
            }
        } finally {
            // rescheduled is true only after a resend, so handlerActive stays true then; on an
            // empty queue or a throwing subscriber it becomes false, and the next enqueue sends a
            // new message.
            handlerActive = rescheduled;
        }
    }

}
