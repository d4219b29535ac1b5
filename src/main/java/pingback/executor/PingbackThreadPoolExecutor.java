/*
 * Thread pool built from an ExecutorConfig, with a LinkedBlockingQueue bounded by queueCapacity, a
 * thread factory that names and prioritizes workers, and the configured rejection handler; each
 * execute logs the current backlog first.
 */
package pingback.executor;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import pingback.log.PingbackLog;

public class PingbackThreadPoolExecutor extends ThreadPoolExecutor {
    public String name;

    public BlockingQueue<Runnable> queue;

    public PingbackThreadPoolExecutor(@NonNull ExecutorConfig config) {
        super(config.corePoolSize,
                config.maximumPoolSize,
                config.keepAliveTime, config.keepAliveUnit,
                new LinkedBlockingQueue<Runnable>(config.queueCapacity),
                new NamedThreadFactory(config.threadName, config.allowCoreThreadTimeOut),
                config.rejectedHandler);
        // allowCoreThreadTimeOut(true) needs keepAliveTime above zero, or ThreadPoolExecutor
        // throws IllegalArgumentException.
        if (config.corePoolSize == 0) {
            allowCoreThreadTimeOut(true);
        }

        name = config.threadName;
        queue = getQueue();
    }

    @Override
    public void execute(Runnable command) {
        // The size is read before super.execute, so it excludes the command being submitted.
        PingbackLog.logDebug("PingbackManager.ExecutorImpl", name, " Queue size: ", queue.size());
        super.execute(command);
    }


    /**
     * Numbers threads per factory from 0, e.g. PbReq-0, PbReq-1; newThread is synchronized so two
     * threads never share a number.
     */
    private static class NamedThreadFactory implements ThreadFactory {

        public String namePrefix = "PbThread-";
        public int count = 0;
        public boolean highPriority;

        public NamedThreadFactory(String threadNamePrefix, boolean highPriority) {
            // A null or empty prefix keeps the default, giving names like PbThread--0.
            if (!TextUtils.isEmpty(threadNamePrefix)) {
                namePrefix = threadNamePrefix;
            }
            this.highPriority = highPriority;
        }

        @Override
        public synchronized Thread newThread(@NonNull Runnable r) {
            Thread t = new Thread(null, r, namePrefix + "-" + (count++));
            t.setPriority(highPriority? Thread.NORM_PRIORITY: Thread.MIN_PRIORITY);
            return t;
        }
    }

    /**
     * Read once by the constructor. queueCapacity must be positive for LinkedBlockingQueue, and
     * rejectedHandler must be set because ThreadPoolExecutor rejects a null handler with
     * NullPointerException.
     */
    static class ExecutorConfig {
        public int corePoolSize = 1;
        public int maximumPoolSize = 1;
        public int keepAliveTime = 30;
        public TimeUnit keepAliveUnit = TimeUnit.SECONDS;
        public int queueCapacity = 1000;
        public boolean allowCoreThreadTimeOut = false;
        public String threadName = "Pingback";
        public RejectedExecutionHandler rejectedHandler = null;

        public ExecutorConfig() {
        }
    }
}
