/*
 * Thread pool that, after each task, calls notifyAll on lock if the work queue is empty, so code
 * waiting on that lock wakes once no tasks remain queued. Waiters must hold lock to wait on it.
 * Tasks still running on other threads do not delay the signal, because only the queue is checked.
 */
package thread.pool;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskThreadPool extends ThreadPoolExecutor
{
    public Object lock = new Object();

    @Override
    public void afterExecute(Runnable runnable, Throwable throwable)
    {
        super.afterExecute(runnable, throwable);
        synchronized (this.lock)
        {
            if (getQueue().size() == 0) {
                lock.notifyAll();
            }
            return;
        }
    }

    /**
     * 创建一个 ThreadPoolExecutor 池
     */
    public TaskThreadPool(int corePoolSize, int maximumPoolSize,
                          long keepAliveTime, TimeUnit unit,
                          BlockingQueue<Runnable> queue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, queue, threadFactory);
    }
}
