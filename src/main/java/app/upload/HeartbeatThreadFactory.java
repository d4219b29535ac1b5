/*
 * Gives every thread it creates the same name, HeartbeatState-single.
 */
package app.upload;

import java.util.concurrent.ThreadFactory;

public final class HeartbeatThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "HeartbeatState-single");
    }
}
