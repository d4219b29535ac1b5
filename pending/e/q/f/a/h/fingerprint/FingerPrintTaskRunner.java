package e.q.f.a.h.fingerprint;

import app.base.util.jobs.AppInfo;

public class FingerPrintTaskRunner implements TaskRunner {
    @Override
    public void execute(Runnable runnable) {
        // Every runnable is handed to AppInfo.execute under the name "FingerPrint".
        AppInfo.execute(runnable, "FingerPrint");
    }
}
