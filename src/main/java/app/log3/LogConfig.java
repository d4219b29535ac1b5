/*
 * Holds the settings that LogUploader reads through LogWriter.config, the upload URL above all, in
 * one value object. The constructor checks each required reference before any field is set, so a
 * half-built config never exists. equals, hashCode and toString all cover the same seven fields,
 * so two configs are equal only when every field matches. Because userId and typeList can be
 * reassigned, the hash of a config can change after it is built.
 */
package app.log3;

import app.util.StringUtils;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Log upload settings. Every field but userId is required; only userId may be null, and userId and
 * typeList may be reassigned.
 */
public final class LogConfig {
    @NotNull
    public final String business;
    @NotNull
    public final String deviceId;
    @NotNull
    public final String deviceModel;
    @NotNull
    public final String storeDir;
    /**
     * Replacing this list, or userId, changes equals and hashCode, so a config stored as a hash
     * key or in a hash set must not have either changed while it is stored there.
     */
    @NotNull
    public List<String> typeList;
    @Nullable
    public String userId;
    @NotNull
    public final String uploadUrl;

    /**
     * Checks run in the order business, uploadUrl, storeDir, deviceId, deviceModel, typeList, and
     * the first null one throws from checkNotNullParameter with that parameter's name. userId is
     * stored as given, null included. Example: a null storeDir and a null typeList together report
     * storeDir, since it is checked first.
     */
    public LogConfig(@NotNull String business, @NotNull String uploadUrl, @NotNull String storeDir, @Nullable String userId, @NotNull String deviceId, @NotNull String deviceModel, @NotNull List<String> typeList) {
        if (business == null) {
            Intrinsics.checkNotNullParameter(null, "business");
            throw null;
        }
        if (uploadUrl == null) {
            Intrinsics.checkNotNullParameter(null, "uploadUrl");
            throw null;
        }
        if (storeDir == null) {
            Intrinsics.checkNotNullParameter(null, "storeDir");
            throw null;
        }
        if (deviceId == null) {
            Intrinsics.checkNotNullParameter(null, "deviceId");
            throw null;
        }
        if (deviceModel == null) {
            Intrinsics.checkNotNullParameter(null, "deviceModel");
            throw null;
        }
        // Fields are assigned only on this branch, after every required argument has passed its
        // check.
        if (typeList != null) {
            this.business = business;
            this.uploadUrl = uploadUrl;
            this.storeDir = storeDir;
            this.userId = userId;
            this.deviceId = deviceId;
            this.deviceModel = deviceModel;
            this.typeList = typeList;
            return;
        }
        Intrinsics.checkNotNullParameter(null, "typeList");
        throw null;
    }

    @NotNull
    public final String getStoreDir() {
        return this.storeDir;
    }

    /**
     * The same instance is equal at once. Otherwise the other object must be a LogConfig whose
     * fields all match. areEqual compares null-safely, which matters for userId. typeList is
     * compared with List.equals, so the same strings in another order are not equal.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (obj instanceof LogConfig) {
                LogConfig logConfig = (LogConfig) obj;
                if (Intrinsics.areEqual((Object) this.business, (Object) logConfig.business)
                        && Intrinsics.areEqual((Object) this.uploadUrl, (Object) logConfig.uploadUrl)
                        && Intrinsics.areEqual((Object) this.storeDir, (Object) logConfig.storeDir)
                        && Intrinsics.areEqual((Object) this.userId, (Object) logConfig.userId)
                        && Intrinsics.areEqual((Object) this.deviceId, (Object) logConfig.deviceId)
                        && Intrinsics.areEqual((Object) this.deviceModel, (Object) logConfig.deviceModel)
                        && Intrinsics.areEqual(this.typeList, logConfig.typeList)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order equals checks them, with the usual 31 multiplier:
        // ((((((b*31+u)*31+s)*31+id)*31+d)*31+m)*31+t). A null field adds 0, and after
        // construction only userId can be null.
        String str = this.business;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.uploadUrl;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.storeDir;
        int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.userId;
        int hashCode4 = (hashCode3 + (str4 != null ? str4.hashCode() : 0)) * 31;
        String str5 = this.deviceId;
        int hashCode5 = (hashCode4 + (str5 != null ? str5.hashCode() : 0)) * 31;
        String str6 = this.deviceModel;
        int hashCode6 = (hashCode5 + (str6 != null ? str6.hashCode() : 0)) * 31;
        List<String> list = this.typeList;
        return hashCode6 + (list != null ? list.hashCode() : 0);
    }

    @Override
    @NotNull
    public String toString() {
        // Produces LogConfig(business=..., uploadUrl=..., ..., typeList=...), with typeList and
        // the closing parenthesis handed to appendAndBuild as its last two arguments.
        return StringUtils.appendAndBuild(StringUtils.newBuilder("LogConfig(business=").append(this.business)
                .append(", uploadUrl=").append(this.uploadUrl)
                .append(", storeDir=").append(this.storeDir)
                .append(", userId=").append(this.userId)
                .append(", deviceId=").append(this.deviceId)
                .append(", deviceModel=").append(this.deviceModel)
                .append(", typeList="), this.typeList, ")");
    }
}
