/*
 * Makes the threads for stable heartbeat work.
 */
package hcim.task;

import com.iqiyi.hcim.core.im.HCPing;

import java.util.concurrent.ThreadFactory;

public class HeartbeatThreadFactory implements ThreadFactory {
    public HeartbeatThreadFactory(final HCPing mgr) {
    }

    @Override
    public Thread newThread(final Runnable r) {
        // Each thread gets the same fixed name.
        return new Thread(r, "stable-heartbeat");
    }
}
