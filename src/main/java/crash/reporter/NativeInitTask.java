/*
 * Calls refreshLocks on the shared CrashSender instance when run.
 */
package crash.reporter;

import apm.core.CrashSender;

public class NativeInitTask implements Runnable {
    @Override
    public void run() {
        CrashSender.instance.refreshLocks();
    }

    public NativeInitTask(CrashReporter crashReporter) {
    }
}
