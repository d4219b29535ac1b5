/*
 * Value object carrying a debug flag and four strings used to set up the player, with equality and
 * hashing over all five fields.
 */
package app.player.coroutines;

import app.util.StringUtils;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PlayerConfig {
    /**
     * This is the only mutable field; changing it changes equals and hashCode, so a config stored
     * in a hash-based collection is no longer found after the change.
     */
    public boolean debugPlayer;
    @NotNull
    public final String qyid;
    @NotNull
    public final String platformCode;
    @NotNull
    public final String deviceId;
    @NotNull
    public final String versionName;

    /**
     * The strings are annotated non-null but not checked here; hashCode still counts a null string
     * as 0.
     */
    public PlayerConfig(boolean debugPlayer, @NotNull String qyid, @NotNull String platformCode, @NotNull String deviceId, @NotNull String versionName) {
        super();
        this.debugPlayer = debugPlayer;
        this.qyid = qyid;
        this.platformCode = platformCode;
        this.deviceId = deviceId;
        this.versionName = versionName;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof PlayerConfig) {
                PlayerConfig config = (PlayerConfig)other;
                if (this.debugPlayer == config.debugPlayer && Intrinsics.areEqual(this.qyid, config.qyid) && Intrinsics.areEqual(this.platformCode, config.platformCode) && Intrinsics.areEqual(this.deviceId, config.deviceId) && Intrinsics.areEqual(this.versionName, config.versionName)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        int debug = this.debugPlayer ? 1 : 0;
        // The flag contributes 1 or 0 at the head of a 31-based chain, giving
        // (((d*31+h(qyid))*31+h(platformCode))*31+h(deviceId))*31+h(versionName); for example,
        // flag true with all four string hashes 0 gives 31^4 = 923521.
        int result = (debug != 0 ? 1 : debug) * 31;
        String value = this.qyid;
        int qyidHash;
        if (value != null) {
            qyidHash = value.hashCode();
        } else {
            qyidHash = 0;
        }

        qyidHash = (result + qyidHash) * 31;
        value = this.platformCode;
        int platformHash;
        if (value != null) {
            platformHash = value.hashCode();
        } else {
            platformHash = 0;
        }

        platformHash = (qyidHash + platformHash) * 31;
        value = this.deviceId;
        int deviceHash;
        if (value != null) {
            deviceHash = value.hashCode();
        } else {
            deviceHash = 0;
        }

        deviceHash = (platformHash + deviceHash) * 31;
        value = this.versionName;
        int versionHash = 0;
        if (value != null) {
            versionHash = value.hashCode();
        }

        return deviceHash + versionHash;
    }

    @Override
    @NotNull
    public String toString() {
        StringBuilder builder = StringUtils.newStringBuilder("PlayerConfig(debugPlayer=").append(this.debugPlayer).append(", qyid=").append(this.qyid).append(", platformCode=");
        return StringUtils.appendTo(builder.append(this.platformCode).append(", deviceId=").append(this.deviceId).append(", versionName="), this.versionName, ")");
    }
}
