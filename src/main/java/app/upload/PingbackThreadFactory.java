/*
 * Names every created thread IMPingBack-single, so all of them share one name in thread dumps.
 */
package app.upload;

import com.iqiyi.hcim.manager.IMPingBackManager;

import java.util.concurrent.ThreadFactory;

public class PingbackThreadFactory implements ThreadFactory {
    public PingbackThreadFactory(IMPingBackManager manager) {}

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "IMPingBack-single");
    }
}
