/*
 * Stand-in for the native crash and ANR capture library (an outside native library that cannot be
 * had). It keeps the parameters the app hands in and captures nothing: the Java crash handler
 * (apm.core.CrashHandler) and the ANR receiver (apm.core.AnrHandler) do the real work.
 */
package nativecrash;

import android.content.Context;

public final class NativeCrashHandler {

    /** Called with the path of a written report and its emergency text. */
    public interface Callback {
        void onCrash(String logPath, String emergency);
    }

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
        public Callback nativeCallback;
        public String anrBusinessCode;
        public int anrMaxReports;
        public int anrLogcatSystemLines;
        public int anrLogcatEventsLines;
        public int anrLogcatMainLines;
        public boolean anrEnabled;
        public int anrTraceCount;
        public String anrTraceConfig;
        public Callback anrCallback;
        public boolean anrDumpAllThreads;
        public boolean anrDumpFds;
    }

    public static Params params;

    /** Keeps the parameters; returns 0 (success) as the library does. */
    public static int init(Context context, Params initParams) {
        params = initParams;
        return 0;
    }
}
