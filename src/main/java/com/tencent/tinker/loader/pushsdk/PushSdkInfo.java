/*
 * Saves and loads a channel, version and enable flag as a java.util.Properties file.
 * rewriteSdkInfoFile writes the three keys, then reads them back through readAndCheckProperty to
 * verify, deleting the file on a mismatch and trying up to MAX_EXTRACT_ATTEMPTS times. The
 * WithLock variants first create the lock file's parent directory, run the plain call while a
 * ShareFileLockHelper on that separate lock file is open, and rethrow any exception as
 * TinkerRuntimeException. A read yields null when the file is missing or any of the three keys is
 * absent.
 */
package com.tencent.tinker.loader.pushsdk;

import android.util.Log;

import com.tencent.tinker.loader.TinkerRuntimeException;
import com.tencent.tinker.loader.shareutil.ShareFileLockHelper;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Tinker SdkInfo
 */

public class PushSdkInfo {
    public static final String TAG           = "Tinker.SdkInfo";
    public static final String SDK_CHANNEL   = "channel";
    public static final String SDK_VERSION   = "version";
    public static final String SDK_ENABLE    = "enable";
    public String               channel;
    public String               version;
    public boolean              enable;
    /**
     * Bounds both the read loop and the write-verify loop, so with 2 a failing read or write is
     * tried twice before giving up.
     */
    public static final int     MAX_EXTRACT_ATTEMPTS = 2;
    public PushSdkInfo(String channel, String version,boolean enable) {
        this.channel = channel;
        this.version = version;
        this.enable = enable;
    }

    /**
     * Returns false for any null argument without touching disk; otherwise returns
     * rewriteSdkInfoFile's result, and an exception from opening the lock or writing becomes a
     * TinkerRuntimeException.
     */
    public static boolean rewriteSdkInfoFileWithLock(File file, PushSdkInfo sdkInfo, File lock) {
        if (file == null || sdkInfo == null || lock == null) {
            return false;
        }

        File lockParentFile = lock.getParentFile();
        if (!lockParentFile.exists()) {
            lockParentFile.mkdirs();
        }
        boolean result;
        ShareFileLockHelper fileLock = null;
        try {
            fileLock = new ShareFileLockHelper(lock);
            result = rewriteSdkInfoFile(file, sdkInfo);
        } catch (Exception e) {
            throw new TinkerRuntimeException("rewriteSdkInfoFileWithLock fail", e);
        } finally {
            // Closing in finally releases the lock even when the write threw; a close error is
            // only logged so the write result still returns.
            if (fileLock != null) {
                try {
                    fileLock.close();
                } catch (IOException e) {
                    Log.i(TAG, "releaseInfoLock error", e);
                }
            }
        }

        return result;
    }
    public static PushSdkInfo readAndCheckPropertyWithLock(File file, File lock) {
        if (file == null || lock == null) {
            return null;
        }
        // A missing file returns null before any lock or directory is created.
        if (!file.exists()) {
            return null;
        }
        File lockParentFile = lock.getParentFile();
        if (!lockParentFile.exists()) {
            lockParentFile.mkdirs();
        }
        PushSdkInfo sdkInfo;
        ShareFileLockHelper fileLock = null;
        try {
            fileLock = new ShareFileLockHelper(lock);
            sdkInfo = readAndCheckProperty(file);
        } catch (Exception e) {
            throw new TinkerRuntimeException("readAndCheckPropertyWithLock fail", e);
        } finally {
            if (null != fileLock) {
                try {
                    fileLock.close();
                } catch (IOException e) {
                    Log.w(TAG, "releaseInfoLock error", e);
                }
            }
        }
        return sdkInfo;
    }

    /**
     * Reads without any lock. Example: a file holding channel and version but no enable key passes
     * load on both attempts, fails the key check each time, and returns null.
     */
    public static PushSdkInfo readAndCheckProperty(File file) {
        String channel, version, enable;
        channel = version = enable = null;
        boolean result = false;
        int numAttempts = 0;
        while (numAttempts < MAX_EXTRACT_ATTEMPTS && !result) {
            ++numAttempts;

            FileInputStream inputStream = null;
            Properties properties = new Properties();
            try {
                inputStream = new FileInputStream(file);
                properties.load(inputStream);
                channel = properties.getProperty(SDK_CHANNEL);
                version = properties.getProperty(SDK_VERSION);
                enable = properties.getProperty(SDK_ENABLE);
                result = true;
            } catch (IOException e) {
                    Log.w(TAG, "read property failed, e:" + e);
            } finally {
                SharePatchFileUtil.closeQuietly(inputStream);
            }

            if (result) {
                // A file that loaded but lacks a key counts as a failed attempt, so the loop
                // retries.
                result = (channel != null && version != null && enable != null);
            }
        }

        if (result) {
            // parseBoolean gives true only for "true" in any letter case; a value such as "yes"
            // becomes false.
            return new PushSdkInfo(channel, version,Boolean.parseBoolean(enable));
        } else {
            return null;
        }
    }

    /**
     * Returns true only once a written file has been read back with matching channel and version.
     */
    public static boolean rewriteSdkInfoFile(File file, PushSdkInfo sdkInfo) {
        if (file == null || sdkInfo == null) {
            return false;
        }

        Log.i(TAG, "rewriteSDKInfoFile file path:" + file.getAbsolutePath() + " , channel:" + sdkInfo.channel + ", version:" + sdkInfo.version + ", enable:"+sdkInfo.enable);
        boolean result = false;

        File parentFile = file.getParentFile();

        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        int numAttempts = 0;
        while (numAttempts < MAX_EXTRACT_ATTEMPTS && !result) {
            ++numAttempts;

            Properties newProperties = new Properties();
            newProperties.put(SDK_CHANNEL, sdkInfo.channel);
            newProperties.put(SDK_VERSION, sdkInfo.version);
            newProperties.put(SDK_ENABLE, String.valueOf(sdkInfo.enable));

            FileOutputStream outputStream = null;

            try {
                // Opening with append false truncates the file, so old keys are never kept.
                outputStream = new FileOutputStream(file, false);
                newProperties.store(outputStream, null);
            } catch (Exception e) {
                Log.w(TAG, "write property failed, e:" + e);
            } finally {
                SharePatchFileUtil.closeQuietly(outputStream);
            }

            PushSdkInfo sdkInfoNew = readAndCheckProperty(file);
            // Only channel and version are compared; enable is not part of the check.
            result = (sdkInfoNew != null && sdkInfoNew.channel.equals(sdkInfo.channel) && sdkInfoNew.version.equals(sdkInfo.version));
            if (!result) {
                // Deleting after a mismatch means a failed final attempt leaves no file, so later
                // reads return null.
                file.delete();
            }
        }

        return result;
    }
}
