/*
 * Runs posted tasks one at a time on a single shared background thread, either immediately or
 * after a delay. Each call first checks that the executor exists and has not been shut down. If it
 * has, the task is silently dropped.
 */
package crash.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 启动任务
 */

public class TaskExecutor {
    public static final TaskExecutor INSTANCE = new TaskExecutor();
    // 单线程执行器
    public ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public final synchronized void postDelayed(Runnable task, long delayMillis) {
        boolean available = executor != null && !executor.isShutdown();

        if (available && task != null) {
            try {
                // A rejected schedule is printed and ignored, so the caller cannot tell whether
                // the delayed task will run.
                executor.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final synchronized boolean post(Runnable runnable) {
        boolean idle = false;
        boolean available = executor != null && !executor.isShutdown();

        if (available && runnable != null) {
            idle = true;
            try {
                executor.execute(runnable);
            } catch (Exception e) {
                e.printStackTrace();
                idle = false;
            }
        }
        // True only when the task was handed to the executor. A null task, a shut-down executor or
        // a rejection gives false.
        return idle;
    }

}
