/*
 * Work queue whose offer succeeds only by handing a task to an already waiting worker, so the
 * executor adds threads or rejects instead of queueing.
 */
package k.b.f.threadpool;

import java.util.concurrent.LinkedTransferQueue;

import app.network.Logger2;

public class NetworkTransferQueue extends LinkedTransferQueue {

    public NetworkTransferQueue(ThreadPoolManager threadPoolManager) {
    }

    @Override
    public boolean offer(Object o) {
        boolean succeed = tryTransfer((Runnable) o);
        if (!succeed) {
            Logger2.debug("NetworkTP tryTransfer false");
        }
        return succeed;
    }
}
