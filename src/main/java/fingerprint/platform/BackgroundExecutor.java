package fingerprint.platform;

import org.velreren.video.module.utils.ThreadUtils;
import e.q.f.a.h.fingerprint.TaskRunner;

/**
 * Hands each task to ThreadUtils.execute under the task name "FingerPrint".
 */
public class BackgroundExecutor implements TaskRunner {
    @Override
    public void execute(Runnable runnable) {
        ThreadUtils.execute(runnable, "FingerPrint");
    }
}
