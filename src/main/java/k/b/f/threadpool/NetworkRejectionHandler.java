package k.b.f.threadpool;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import app.network.Logger2;

/**
 * Blocks until a network pool thread takes the rejected task.
 */
public class NetworkRejectionHandler implements RejectedExecutionHandler {
    public final ThreadPoolManager pool;

    public NetworkRejectionHandler(ThreadPoolManager threadPoolManager) {
        pool = threadPoolManager;
    }

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        // Blocks the submitting thread until a worker takes the task. If interrupted, the interrupt
        // flag is restored and the task is rejected.
        try {
            Logger2.debug("NetworkThreadPool wait for thread, transfer...");
            ThreadPoolManager.getNetworkQueue(pool).transfer(r);
            Logger2.debug("NetworkThreadPool transfer end");
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            throw new RejectedExecutionException("Interrupted while waiting for a network thread", e);
        }
    }
}
