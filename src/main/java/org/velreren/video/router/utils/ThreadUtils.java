/*
 * Static facade that forwards background work to a replaceable pool. Callers use execute with or
 * without a delay, and each call goes to whatever IThreadPool is currently held in sThreadPool.
 * That field starts as a DefaultThreadPool backed by a single ScheduledThreadPoolExecutor.
 */
package org.velreren.video.router.utils;

import android.support.annotation.Keep;

import app.router.util.NamedThreadFactory;
import app.router.util.PoolRejectionHandler;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@Keep
public class ThreadUtils {

    /**
     * Read on every execute call, so a pool installed later through setThreadPool applies to all
     * submissions made after it.
     */
    public static IThreadPool sThreadPool = new DefaultThreadPool();

    public static void execute(Runnable runnable, long delay, String name) {
        sThreadPool.execute(runnable, delay, name);
    }

    public static void execute(Runnable runnable, String name) {
        sThreadPool.execute(runnable, name);
    }

    public static void setThreadPool(IThreadPool threadPool) {
        // A null argument is ignored, leaving the previous pool in place.
        if (threadPool != null) {
            sThreadPool = threadPool;
        }
    }

    @Keep
    public interface IThreadPool {

        void execute(Runnable runnable, long delay, String name);

        void execute(Runnable runnable, String name);
    }

    @Keep
    public static class DefaultThreadPool implements IThreadPool {

        public final AtomicInteger index = new AtomicInteger(1);
        public final ScheduledThreadPoolExecutor mExecutor = new ScheduledThreadPoolExecutor(0,
                new NamedThreadFactory(this),
                new PoolRejectionHandler(this));

        @Override
        public void execute(Runnable runnable, long delay, String name) {
            // The delay is taken in milliseconds, so a delay of 500 runs the task about half a
            // second after it is submitted.
            mExecutor.schedule(runnable, delay, TimeUnit.MILLISECONDS);
        }

        @Override
        public void execute(Runnable runnable, String name) {
            mExecutor.execute(runnable);
        }
    }
}
