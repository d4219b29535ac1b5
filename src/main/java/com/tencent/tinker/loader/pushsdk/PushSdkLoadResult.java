package com.tencent.tinker.loader.pushsdk;

/**
 * Outcome of the last push SDK install: PushSdkInstaller sets each flag once its part succeeded.
 */
public class PushSdkLoadResult {
    /** The SDK's native library folder was added to the application loader. */
    public static boolean isLibSuccess = false;
    /** The SDK's dex files were added to the application loader. */
    public static boolean isSdkSuccess = false;
}
