/*
 * Holds a temporary access key id, secret key, session token and expiry time as one value object,
 * with equality and hashing over all four fields and a text form that hides the two secret parts.
 */
package app.upload.bos;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Bos 临时授权凭证
 */
public final class BosStsCredentials {
    @NotNull
    public String accessKeyId;
    @NotNull
    public String secretAccessKey;
    @NotNull
    public String sessionToken;
    public long expireTime;
    
    @NotNull
    public final String getAccessKeyId() {
        return this.accessKeyId;
    }

    @NotNull
    public final String getSecretAccessKey() {
        return this.secretAccessKey;
    }

    @NotNull
    public final String getSessionToken() {
        return this.sessionToken;
    }
    
    public BosStsCredentials(@NotNull String accessKeyId, @NotNull String secretAccessKey, @NotNull String sessionToken, long expireTime) {
        
        this.accessKeyId = accessKeyId;
        this.secretAccessKey = secretAccessKey;
        this.sessionToken = sessionToken;
        this.expireTime = expireTime;
    }
    
    /**
     * The same reference is equal at once and any other type is unequal; otherwise all four fields
     * must match, the strings through Intrinsics.areEqual, which counts two nulls as equal, and
     * the expiry by plain long comparison.
     */
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof BosStsCredentials) {
                BosStsCredentials credentials = (BosStsCredentials)other;
                if (!Intrinsics.areEqual(this.accessKeyId, credentials.accessKeyId) || !Intrinsics.areEqual(this.secretAccessKey, credentials.secretAccessKey) || !Intrinsics.areEqual(this.sessionToken, credentials.sessionToken) || this.expireTime != credentials.expireTime) {
                    return false;
                }
            } else {
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * Folds the three strings in order with a multiplier of 31, a null counting as 0, then adds
     * the expiry reduced to 32 bits.
     */
    public int hashCode() {
        String accessKeyId = this.accessKeyId;
        int result = (accessKeyId != null ? accessKeyId.hashCode() : 0) * 31;
        String text = this.secretAccessKey;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.sessionToken;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        long expireTime = this.expireTime;
        // XOR of the high and low halves: an expiry of 9 gives 9, while 4294967297 (high half 1,
        // low half 1) gives 4294967296, which casts to 0.
        return result + (int)(expireTime ^ expireTime >>> 32);
    }
    
    @NotNull
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The secret key and session token always print as ****, keeping them out of logs; the
        // access key id and expiry print as they are.
        builder.append("BosSTSCredentials(accessKeyId=").append(this.accessKeyId).append(", secretAccessKey=").append("****").append(", sessionToken=").append("****").append(", expireTime=").append(this.expireTime).append(")");
        return builder.toString();
    }
}
