/*
 * Process-wide holder of environment values and per-app-key module descriptions, all kept in
 * static fields. init copies an EnvInfo into those fields, stamps the start time and supplies a
 * default log directory; registerModule fills the module map that the getModule lookups read by
 * app key. Until init runs, the getters return null, or 0 for the start time.
 */
package app.upload.core;

import android.content.Context;
import android.os.SystemClock;

import feed.model.EnvInfo;
import feed.model.ModuleSpecInfo;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EnvironmentInfo {
    /**
     * INSTANCE is null, yet the getters work because every member is static; Java resolves static
     * access through an instance expression without dereferencing it, so no NullPointerException
     * arises.
     */
    public static final EnvironmentInfo INSTANCE = null;
    /**
     * Insertion-ordered map keyed by app key; registerModule overwrites an existing entry for the
     * same key.
     */
    public static Map<String, ModuleSpecInfo> moduleInfos = new LinkedHashMap<>();

    public static String logDir;

    public static Context appContext;
    public static String appVersion;
    public static long startTime;

    public static String channelId;

    public static String deviceId;

    public static String packageName;
    public static String platform;
    public static String authCookie;

    public static String sdkVersion;

    public static String userId;

    @Nullable
    public static String getAppVersion() {
        return INSTANCE.appVersion;
    }

    @Nullable
    public static Context getAppContext() {
        return INSTANCE.appContext;
    }

    @Nullable
    public static String getAuthCookie() {
        return INSTANCE.authCookie;
    }

    @Nullable
    public static String getPlatform() {
        return INSTANCE.platform;
    }

    @Nullable
    public static String getChannelId() {
        return INSTANCE.channelId;
    }

    @Nullable
    public static String getUserId() {
        return INSTANCE.userId;
    }

    public static String getDeviceId() {
        return INSTANCE.deviceId;
    }

    public static long getStartTime() {
        return INSTANCE.startTime;
    }

    @Nullable
    public static String getLogDir() {
        return INSTANCE.logDir;
    }

    @Nullable
    public static String getSdkVersion() {
        return INSTANCE.sdkVersion;
    }

    @Nullable
    public static String getPackageName() {
        return INSTANCE.packageName;
    }

    /**
     * The four getModule lookups return null for an unregistered key; otherwise this one returns
     * the entry's appSecret, while the others return appVersionName, logoCharacter and userId
     * respectively.
     */
    @Nullable
    public static String getModuleName(@NotNull String appKey) {
        Intrinsics.checkParameterIsNotNull(appKey, "appKey");
        ModuleSpecInfo moduleInfo = INSTANCE.moduleInfos.get(appKey);
        return moduleInfo == null ? null : moduleInfo.appSecret;
    }

    @Nullable
    public static String getModuleVersion(@NotNull String appKey) {
        Intrinsics.checkParameterIsNotNull(appKey, "appKey");
        ModuleSpecInfo moduleInfo = INSTANCE.moduleInfos.get(appKey);
        return moduleInfo == null ? null : moduleInfo.appVersionName;
    }

    @Nullable
    public static String getModuleIcon(@NotNull String appKey) {
        Intrinsics.checkParameterIsNotNull(appKey, "appKey");
        ModuleSpecInfo moduleInfo = INSTANCE.moduleInfos.get(appKey);
        return moduleInfo == null ? null : moduleInfo.logoCharacter;
    }

    @Nullable
    public static String getModuleUrl(@NotNull String appKey) {
        Intrinsics.checkParameterIsNotNull(appKey, "appKey");
        ModuleSpecInfo moduleInfo = INSTANCE.moduleInfos.get(appKey);
        return moduleInfo == null ? null : moduleInfo.userId;
    }

    public static void registerModule(@NotNull String appKey, @NotNull ModuleSpecInfo moduleInfo) {
        Intrinsics.checkParameterIsNotNull(appKey, "appKey");
        Intrinsics.checkParameterIsNotNull(moduleInfo, "moduleInfo");
        INSTANCE.moduleInfos.put(appKey, moduleInfo);
    }

    /**
     * Each call overwrites every field, and several come from differently named EnvInfo fields,
     * e.g. channelId from envInfo.deviceId, deviceId from envInfo.fingerprint and userId from
     * envInfo.deviceModel.
     */
    public static void init(@NotNull EnvInfo envInfo) {
        Intrinsics.checkParameterIsNotNull(envInfo, "envInfo");
        INSTANCE.appContext = envInfo.appContext;
        INSTANCE.packageName = envInfo.ptid;
        INSTANCE.appVersion = envInfo.agentType;
        INSTANCE.sdkVersion = envInfo.p1;
        INSTANCE.channelId = envInfo.deviceId;
        INSTANCE.deviceId = envInfo.fingerprint;
        INSTANCE.platform = envInfo.channelKey;
        INSTANCE.authCookie = envInfo.authcookie;
        INSTANCE.logDir = envInfo.logStoreDir;
        INSTANCE.userId = envInfo.deviceModel;
        // Milliseconds since boot, including deep sleep, so it is unaffected by wall-clock
        // changes.
        INSTANCE.startTime = SystemClock.elapsedRealtime();
        // Without a configured log directory, fall back to "<filesDir>/log"
        CharSequence value = INSTANCE.logDir;
        // Null and empty both count as missing, e.g. filesDir /data/files yields /data/files/log;
        // a null appContext in that case makes throwNpe throw after the other fields have already
        // been assigned.
        if (value == null || value.length() == 0) {
            StringBuilder with = new StringBuilder();
            Context appContext = INSTANCE.appContext;
            if (appContext == null) {
                Intrinsics.throwNpe();
            }
            File filesDir = appContext.getFilesDir();
            Intrinsics.checkExpressionValueIsNotNull(filesDir, "appContext!!.filesDir");
            INSTANCE.logDir = with.append(filesDir.getAbsolutePath()).append(File.separator).append("log").toString();
        }
    }
}
