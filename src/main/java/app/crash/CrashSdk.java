/*
 * Sets up crash capture once per process. init fills in a missing package name, app version and
 * tombstone directory from the Context, and writes them back into the config and the static
 * fields. It then configures CarrierInfo.instance, starts the Java handler if enabled, starts the
 * native handler if enabled, and calls CarrierInfo.instance.finish(). It returns 0 on a repeat
 * call, -1 for a null context, and otherwise the native handler's result.
 */
package app.crash;

import android.content.Context;
import android.text.TextUtils;

import xcrash.NativeCrashHandler;

public final class CrashSdk {
    /**
     * Once-only flag for init, despite its name. It is set before the context check, so after a
     * call that returned -1, later calls return 0 and do nothing.
     */
    public static boolean appVersion;
    /**
     * Version string that init settled on: either the configured one or the one read through
     * AppInfo.
     */
    public static String appVersion2;
    /**
     * Replaced only when init receives a non-null config.javaCallbackConfig.
     */
    public static SdkCallback callback = new SdkCallback();
    public static String packageName;
    public static String tombstoneDir;

    /**
     * Every capture feature defaults to on. init fills in the null String fields on the object
     * passed in.
     */
    public static class CrashConfig {
        public String appVersion = null;
        public boolean enableJavaAnr = true;
        public boolean enableJavaCrash = true;
        public boolean enableLogcat = true;
        public boolean enableNativeBacktrace = true;
        public boolean enableNativeCrash = true;
        public boolean enableNativeFds = true;
        public boolean enableNativeLogcat = true;
        public boolean enableNativeMemory = true;
        public int filterMode = 0;
        public int javaMessageLimit = 200;
        public int javaStackLimit = 50;
        public int javaStackLimitBackup = 50;
        public CrashCallback javaCallback = null;
        public CrashCallback nativeCallback = null;
        public SdkCallback javaCallbackConfig = null;
        public String[] ignoreList = null;
        public String[] nativeIgnoreList = null;
        public int maxLogBytes = 128;
        public int javaMaxLogCount = 10;
        public int nativeMaxLogCount = 10;
        public int logLevel = 0;
        public int nativeLogLevel = 0;
        public int dumpTimeout = 5000;
        public int nativeMessageLimit = 200;
        public int nativeStackLimit = 50;
        public int nativeStackLimitBackup = 50;
        public String tombstoneDir = null;
    }

    /**
     * The static synchronized method and the inner block both lock CrashSdk.class. The nested lock
     * is reentrant, and concurrent calls run one after another.
     */
    public static synchronized int init(Context context, CrashConfig config) {
        int i;
        synchronized (CrashSdk.class) {
            if (appVersion) {
                i = 0;
            } else {
                appVersion = true;
                if (context == null) {
                    i = -1;
                } else {
                    context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                    if (config == null) {
                        config = new CrashConfig();
                    }
                    if (config.javaCallbackConfig != null) {
                        callback = config.javaCallbackConfig;
                    }
                    packageName = context.getPackageName();
                    if (TextUtils.isEmpty(packageName)) {
                        packageName = "unknown";
                    }
                    // A null or empty version falls back to AppInfo.getAppVersion. The result is
                    // written back into config, so both handlers get the same string.
                    if (TextUtils.isEmpty(config.appVersion)) {
                        config.appVersion = AppInfo.getAppVersion(context);
                    }
                    appVersion2 = config.appVersion;
                    if (TextUtils.isEmpty(config.tombstoneDir)) {
                        // The default is the files directory plus "/tombstones". Both handlers
                        // below receive this same directory.
                        config.tombstoneDir = context.getFilesDir() + "/tombstones";
                    }
                    tombstoneDir = config.tombstoneDir;
                    CarrierInfo.instance.configure(config.tombstoneDir, config.javaMaxLogCount, config.nativeMaxLogCount, config.filterMode, config.maxLogBytes, config.dumpTimeout);
                    if (config.enableJavaCrash) {
                        ItemCallback.instance.start(context, packageName, config.appVersion, config.tombstoneDir, config.enableJavaAnr, config.javaStackLimit, config.javaStackLimitBackup, config.javaMessageLimit, config.enableLogcat, config.logLevel, config.ignoreList, config.javaCallback);
                    }
                    // With native capture off the result is 0, so a Java-only setup still reports
                    // success.
                    int nativeResult = config.enableNativeCrash ? NativeCrashHandler.getInstance().initialize(context, config.appVersion, config.tombstoneDir, config.enableNativeBacktrace, config.nativeStackLimit, config.nativeStackLimitBackup, config.nativeMessageLimit, config.enableNativeLogcat, config.enableNativeMemory, config.enableNativeFds, config.nativeLogLevel, config.nativeIgnoreList, config.nativeCallback) : 0;
                    CarrierInfo.instance.finish();
                    i = nativeResult;
                }
            }
        }
        return i;
    }
}
