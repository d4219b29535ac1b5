/*
 * Makes the threads for dynamic heartbeat work.
 */
package hcim.task;

import com.iqiyi.hcim.core.im.HCPing;

import java.util.concurrent.ThreadFactory;

public class DynamicHeartbeatThreadFactory implements ThreadFactory {
    public DynamicHeartbeatThreadFactory(final HCPing mgr) {
    }

    @Override
    public Thread newThread(final Runnable r) {
        // Each thread gets the same fixed name, so all threads from this factory look alike in
        // thread dumps.
        return new Thread(r, "dynamic-heartbeat");
    }
}
