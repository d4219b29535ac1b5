/*
 * Makes the threads for receiver work.
 */
package hcim.task;

import com.iqiyi.hcim.core.im.HCReceiver;

import java.util.concurrent.ThreadFactory;

public class ReceiverThreadFactory implements ThreadFactory {
    public ReceiverThreadFactory(final HCReceiver mgr) {
    }

    @Override
    public Thread newThread(final Runnable r) {
        // Each thread gets the same fixed name.
        return new Thread(r, "HCReceiver-single");
    }
}
