/*
 * Thread factory that gives every thread it creates the name "BroadcastCenter-single".
 */
package im.service.threads;

import java.util.concurrent.ThreadFactory;

public final class BroadcastThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "BroadcastCenter-single");
    }
}
