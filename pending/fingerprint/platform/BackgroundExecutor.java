package fingerprint.platform;

import app.jobs.AppInfo;
import e.q.f.a.h.fingerprint.TaskRunner;

/**
 * Hands each task to AppInfo.runAsync under the task name "FingerPrint".
 */
public class BackgroundExecutor implements TaskRunner {
    @Override
    public void execute(Runnable runnable) {
        AppInfo.runAsync(runnable, "FingerPrint");
    }
}
