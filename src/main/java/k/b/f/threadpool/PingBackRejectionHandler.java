/*
 * Runs tasks the ping-back pool rejects on the manager's common pool, creating that pool on the
 * first rejection, then lets the ping-back pool's core threads time out.
 */
package k.b.f.threadpool;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import app.network.Logger2;

public class PingBackRejectionHandler implements RejectedExecutionHandler {
    public final ThreadPoolManager pool;

    public PingBackRejectionHandler(ThreadPoolManager threadPoolManager) {
        pool = threadPoolManager;
    }

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        if (Logger2.DEBUG) {
            Logger2.warn("pingback thread pool rejected exception");
        }
        // 执行跑拒绝的任务，这里是一个做兜底的动作
        synchronized (pool) {
            if (ThreadPoolManager.getCommonPool(pool) == null) {
                if (Logger2.DEBUG) {
                    Logger2.info("create common thread pool for rejected tasks");
                }
                ThreadPoolManager.ensureCommonPool(pool);
            }
            if (ThreadPoolManager.getCommonPool(pool) != null) { // double check
                ThreadPoolManager.getCommonPool(pool).execute(r);
            }
        }

        // 启动回收模式
        ThreadPoolManager.getPingBackPool(pool).allowCoreThreadTimeOut(true);
    }
}
