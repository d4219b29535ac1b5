/*
 * Plain stand-in for the native crash and ANR capture engine (a device-level signal handler in a native library,
 * not rebuilt): it keeps the parameters the app passes and installs nothing, so start-up goes on with Java crash
 * capture only. Only the members the app calls.
 */
package nativecrash;

import android.content.Context;

import app.crash.CrashCallback;

public final class NativeCrashHandler {
    /** Settings of the native crash and ANR capture. */
    public static final class Params {
        public String logDir;
        public String appKey;
        public int logCountMax;
        public int bufferSize;
        public int flags;
        public String nativeBusinessCode;
        public int nativeMaxReports;
        public int nativeLogcatSystemLines;
        public int nativeLogcatEventsLines;
        public int nativeLogcatMainLines;
        public boolean nativeDumpElfHash;
        public CrashCallback nativeCallback;
        public String anrBusinessCode;
        public int anrMaxReports;
        public int anrLogcatSystemLines;
        public int anrLogcatEventsLines;
        public int anrLogcatMainLines;
        public boolean anrEnabled;
        public int anrTraceCount;
        public String anrTraceConfig;
        public CrashCallback anrCallback;
        public boolean anrDumpAllThreads;
        public boolean anrDumpFds;
    }

    private static Params params;

    private NativeCrashHandler() {
    }

    /** Keeps the settings; no native handler is installed here. */
    public static void init(Context context, Params params) {
        NativeCrashHandler.params = params;
    }
}
