package e.q.f.a.h.fingerprint;

import org.velreren.video.router.utils.ThreadUtils;

public class FingerPrintTaskRunner implements TaskRunner {
    @Override
    public void execute(Runnable runnable) {
        // Every runnable is handed to ThreadUtils.execute under the name "FingerPrint".
        ThreadUtils.execute(runnable, "FingerPrint");
    }
}
