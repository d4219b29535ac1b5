/*
 * CrashCallback that passes each onCrash class name and message on to CrashSender.sendJavaCrash,
 * for the sender given at construction.
 */
package apm.core;

import app.crash.CrashCallback;

public class WarningLogListener implements CrashCallback {

    public final CrashSender apmThreads;

    public WarningLogListener(CrashSender crashHandler) {
        this.apmThreads = crashHandler;
    }

    @Override
    public void onCrash(String className, String message) {
        CrashSender.sendJavaCrash(this.apmThreads, className, message);
    }
}
