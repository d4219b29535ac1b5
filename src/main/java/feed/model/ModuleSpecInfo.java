/*
 * Mutable value object holding three required strings and one optional string. equals, hashCode
 * and toString are all derived from the four fields in declaration order. Because the fields are
 * public and non-final, an instance used as a hash key must not be changed afterwards.
 */
package feed.model;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ModuleSpecInfo {
    @NotNull
    public String appSecret;

    @NotNull
    public String appVersionName;

    @NotNull
    public String userId;

    @Nullable
    public String logoCharacter;

    public ModuleSpecInfo(@NotNull String appSecret, @NotNull String appVersionName,
                          @NotNull String userId, @Nullable String logoCharacter) {
        this.appSecret = appSecret;
        this.appVersionName = appVersionName;
        this.userId = userId;
        this.logoCharacter = logoCharacter;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Equal when both references are the same object, or when the other object is a
        // ModuleSpecInfo whose four fields all match. logoCharacter may be null on both sides and
        // still match.
        if (this != obj) {
            if (obj instanceof ModuleSpecInfo) {
                ModuleSpecInfo moduleSpecInfo = (ModuleSpecInfo) obj;
                if (Intrinsics.areEqual(this.appSecret, moduleSpecInfo.appSecret) && Intrinsics.areEqual(this.appVersionName, moduleSpecInfo.appVersionName) && Intrinsics.areEqual(this.userId, moduleSpecInfo.userId) && Intrinsics.areEqual(this.logoCharacter, moduleSpecInfo.logoCharacter)) {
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
        StringBuilder sb = new StringBuilder("ModuleSpecInfo(");
        sb.append("appSecret=");
        sb.append(this.appSecret);
        sb.append(", appVersionName=");
        sb.append(this.appVersionName);
        sb.append(", userId=");
        sb.append(this.userId);
        sb.append(", logoCharacter=");
        sb.append(this.logoCharacter);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Same multiplier scheme as the other models: each field hash, 0 for null, is added and
        // the total multiplied by 31, with no multiply after logoCharacter.
        String value = this.appSecret;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.appVersionName;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.userId;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.logoCharacter;
        return result + (value != null ? value.hashCode() : 0);
    }
}
