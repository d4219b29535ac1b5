/*
 * Holds one Android Context and nine strings in a single value object with public, mutable fields.
 * equals, hashCode and toString all cover the same ten fields in declaration order, so two
 * instances built from equal arguments compare equal and hash alike. Because every field can be
 * reassigned, changing one after the object has been put in a hash-based collection changes its
 * hash.
 */
package feed.model;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EnvInfo {
    @NotNull
    public Context appContext;
    @NotNull
    public String ptid;
    @NotNull
    public String agentType;
    @NotNull
    public String p1;
    @NotNull
    public String deviceId;
    @NotNull
    public String fingerprint;
    @NotNull
    public String channelKey;
    @NotNull
    public String authcookie;
    @NotNull
    public String logStoreDir;
    @NotNull
    public String deviceModel;

    public EnvInfo(@NotNull Context appContext, @NotNull String ptid, @NotNull String agentType,
                   @NotNull String p1, @NotNull String deviceId, @NotNull String fingerprint,
                   @NotNull String channelKey, @NotNull String authcookie, @NotNull String logStoreDir,
                   @NotNull String deviceModel) {
        this.appContext = appContext;
        this.ptid = ptid;
        this.agentType = agentType;
        this.p1 = p1;
        this.deviceId = deviceId;
        this.fingerprint = fingerprint;
        this.channelKey = channelKey;
        this.authcookie = authcookie;
        this.logStoreDir = logStoreDir;
        this.deviceModel = deviceModel;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // A reference to the same object returns true at once. Otherwise the other object must be
        // an EnvInfo whose ten fields all match by Intrinsics.areEqual, which treats two nulls as
        // equal.
        if (this != obj) {
            if (obj instanceof EnvInfo) {
                EnvInfo envInfo = (EnvInfo) obj;
                if (Intrinsics.areEqual(this.appContext, envInfo.appContext) && Intrinsics.areEqual(this.ptid, envInfo.ptid) && Intrinsics.areEqual(this.agentType, envInfo.agentType) && Intrinsics.areEqual(this.p1, envInfo.p1) && Intrinsics.areEqual(this.deviceId, envInfo.deviceId) && Intrinsics.areEqual(this.fingerprint, envInfo.fingerprint) && Intrinsics.areEqual(this.channelKey, envInfo.channelKey) && Intrinsics.areEqual(this.authcookie, envInfo.authcookie) && Intrinsics.areEqual(this.logStoreDir, envInfo.logStoreDir) && Intrinsics.areEqual(this.deviceModel, envInfo.deviceModel)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    @NotNull
    public String toString() {
        // Renders the fields as EnvInfo(appContext=..., ptid=..., ...) in declaration order, and a
        // null field prints as null.
        StringBuilder sb = new StringBuilder("EnvInfo(");
        sb.append("appContext=");
        sb.append(this.appContext);
        sb.append(", ptid=");
        sb.append(this.ptid);
        sb.append(", agentType=");
        sb.append(this.agentType);
        sb.append(", p1=");
        sb.append(this.p1);
        sb.append(", deviceId=");
        sb.append(this.deviceId);
        sb.append(", fingerprint=");
        sb.append(this.fingerprint);
        sb.append(", channelKey=");
        sb.append(this.channelKey);
        sb.append(", authcookie=");
        sb.append(this.authcookie);
        sb.append(", logStoreDir=");
        sb.append(this.logStoreDir);
        sb.append(", deviceModel=");
        sb.append(this.deviceModel);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        Context context = this.appContext;
        // Each field's hash, or 0 when the field is null, is added to the running total and the
        // sum is multiplied by 31. The last field is only added. For example, with every field
        // null the result is 0, and with only deviceModel set it equals deviceModel.hashCode().
        int result = (context != null ? context.hashCode() : 0) * 31;
        String value = this.ptid;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.agentType;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.p1;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.deviceId;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.fingerprint;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.channelKey;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.authcookie;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.logStoreDir;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.deviceModel;
        return result + (value != null ? value.hashCode() : 0);
    }
}
