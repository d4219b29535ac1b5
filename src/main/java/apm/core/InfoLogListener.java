/*
 * CrashCallback that passes each onCrash name and message on to CrashSender.sendNativeCrash, for
 * the sender given at construction.
 */
package apm.core;

import app.crash.CrashCallback;

public class InfoLogListener implements CrashCallback {

    public final CrashSender apmThreads;

    public InfoLogListener(CrashSender crashHandler) {
        this.apmThreads = crashHandler;
    }

    @Override
    public void onCrash(String libname, String message) {
        CrashSender.sendNativeCrash(this.apmThreads, libname, message);
    }
}
