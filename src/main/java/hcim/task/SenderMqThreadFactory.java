/*
 * Makes the threads for the sender's message queue.
 */
package hcim.task;

import com.iqiyi.hcim.core.im.HCSender;

import java.util.concurrent.ThreadFactory;

public class SenderMqThreadFactory implements ThreadFactory {
    public SenderMqThreadFactory(final HCSender sender) {
    }

    @Override
    public Thread newThread(final Runnable r) {
        // Each thread gets the same fixed name.
        return new Thread(r, "HCSender-mq");
    }
}
