/*
 * Gives every thread it creates the fixed name PingbackStore-single.
 */
package app.upload;

import java.util.concurrent.ThreadFactory;

public final class PingbackStoreThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "PingbackStore-single");
    }
}
