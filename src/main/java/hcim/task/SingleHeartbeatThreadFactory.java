/*
 * Makes the threads for single heartbeat work.
 */
package hcim.task;

import com.iqiyi.hcim.core.im.HCPing;

import java.util.concurrent.ThreadFactory;

public class SingleHeartbeatThreadFactory implements ThreadFactory {
    public SingleHeartbeatThreadFactory(final HCPing mgr) {
    }

    @Override
    public Thread newThread(final Runnable r) {
        // Each thread gets the same fixed name.
        return new Thread(r, "Heartbeat-single");
    }
}
