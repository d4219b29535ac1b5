/*
 * Handles tasks the pool refuses by dropping them: the task is not run and no exception is thrown,
 * and a warning is logged only when RouterLogger is enabled with a LogcatSink delegate.
 */
package app.router.util;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import org.velreren.video.router.utils.ThreadUtils;

public class PoolRejectionHandler implements RejectedExecutionHandler {
    public PoolRejectionHandler(ThreadUtils.DefaultThreadPool pool) {
    }

    @Override
    public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
        if (RouterLogger.enabled && RouterLogger.delegate instanceof RouterLogger.LogcatSink) {
            ((RouterLogger.LogcatSink) RouterLogger.delegate).warn("DefaultThreadPool", "rejectedExecution");
        }
    }
}
