/*
 * Names each new thread "DefaultThreadPool#" plus a number from the pool's index counter, which
 * getAndIncrement advances so successive threads get successive numbers.
 */
package app.router.util;

import java.util.concurrent.ThreadFactory;

import org.velreren.video.router.utils.ThreadUtils;

public class NamedThreadFactory implements ThreadFactory {

    public final ThreadUtils.DefaultThreadPool pool;

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "DefaultThreadPool#" + pool.index.getAndIncrement());
    }

    public NamedThreadFactory(ThreadUtils.DefaultThreadPool pool) {
        this.pool = pool;
    }

}
