/*
 * Makes the threads for single sender work.
 */
package hcim.task;

import com.iqiyi.hcim.core.im.HCSender;

import java.util.concurrent.ThreadFactory;

public class SenderSingleThreadFactory implements ThreadFactory {
    public SenderSingleThreadFactory(final HCSender sender) {
    }

    @Override
    public Thread newThread(final Runnable r) {
        // Each thread gets the same fixed name.
        return new Thread(r, "HCSender-single");
    }
}
