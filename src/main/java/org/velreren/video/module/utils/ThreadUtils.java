/*
 * Sends background work through one replaceable static IThreadPool whose default is backed by a
 * ScheduledThreadPoolExecutor that takes both immediate and delayed tasks. The static execute
 * methods delegate to whichever pool is installed. setThreadPool ignores null, so the default
 * stays until a real replacement is given.
 */
package org.velreren.video.module.utils;

import android.support.annotation.Keep;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import threading.pool.DefaultThreadFactory;
import threading.pool.RejectionLogger;

@Keep
public class ThreadUtils {
    public static IThreadPool sThreadPool = new DefaultThreadPool();

    @Keep
    public interface IThreadPool {
        void execute(Runnable runnable, String tag);

        void execute(Runnable runnable, long delay, String tag);
    }

    @Keep
    public static class DefaultThreadPool implements IThreadPool {
        public final AtomicInteger index = new AtomicInteger(1);
        /**
         * The factory and the rejection handler are both constructed with this pool object;
         * neither execute method below passes its tag on.
         */
        public final ScheduledThreadPoolExecutor mExecutor =
                new ScheduledThreadPoolExecutor(0, new DefaultThreadFactory(this),
                        new RejectionLogger(this));

        @Override
        public void execute(Runnable runnable, String tag) {
            mExecutor.execute(runnable);
        }

        @Override
        public void execute(Runnable runnable, long delay, String tag) {
            // The delay is in milliseconds, so 500 runs the task about half a second later.
            mExecutor.schedule(runnable, delay, TimeUnit.MILLISECONDS);
        }
    }

    public static void setThreadPool(IThreadPool threadPool) {
        if (threadPool != null) {
            ThreadUtils.sThreadPool = threadPool;
        }
    }

    public static void execute(Runnable runnable, String tag) {
        sThreadPool.execute(runnable, tag);
    }

    public static void execute(Runnable runnable, long delay, String tag) {
        sThreadPool.execute(runnable, delay, tag);
    }
}
