/*
 * Plain stand-in for xCrash's native crash capture (a device-level signal handler, not rebuilt):
 * it installs nothing and reports success, so CrashSdk.init runs on with Java capture only.
 */
package xcrash;

import android.content.Context;

import app.crash.CrashCallback;

public final class NativeCrashHandler {
    private static final NativeCrashHandler INSTANCE = new NativeCrashHandler();

    public static NativeCrashHandler getInstance() {
        return INSTANCE;
    }

    public int initialize(Context context, String appVersion, String logDir, boolean backtrace, int stackLimit,
            int stackLimitBackup, int messageLimit, boolean logcat, boolean memory, boolean fds, int logLevel,
            String[] ignoreList, CrashCallback callback) {
        return 0;
    }
}
