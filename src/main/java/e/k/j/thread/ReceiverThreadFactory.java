/*
 * Thread factory that gives every thread it creates the same fixed name.
 */
package e.k.j.thread;

import java.util.concurrent.ThreadFactory;

public final class ReceiverThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "im-push-receiver-single");
    }
}
