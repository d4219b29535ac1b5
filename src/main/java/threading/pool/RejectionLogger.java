/*
 * Rejection handler that only logs a warning under the DefaultThreadPool tag, so the rejected task
 * is dropped without running and no exception reaches the submitter; the pool argument is ignored.
 */
package threading.pool;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import org.velreren.video.module.utils.LogUtils;
import org.velreren.video.module.utils.ThreadUtils;

public class RejectionLogger implements RejectedExecutionHandler {
    public RejectionLogger(ThreadUtils.DefaultThreadPool pool) {}

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        LogUtils.sLogger.w("DefaultThreadPool", "rejectedExecution");
    }
}
