/*
 * Bundles optional temporary credentials with an optional target bucket, where either may be null;
 * the no-argument constructor builds an instance with neither set. Equality, hashing and the text
 * form all defer to the two nested objects.
 */
package app.upload.bos;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BosUploadParams {
    @Nullable
    public BosStsCredentials bosCredentials;
    @Nullable
    public BosTargetBucket targetBucket;
    
    @Nullable
    public final BosTargetBucket getTargetBucket() {
        return this.targetBucket;
    }
    
    public BosUploadParams(@Nullable BosStsCredentials bosCredentials, @Nullable BosTargetBucket targetBucket) {
        
        
        this.bosCredentials = bosCredentials;
        this.targetBucket = targetBucket;
    }
    
    public BosUploadParams() {
        // The casts select the two-argument constructor and leave both fields null.
        this((BosStsCredentials) null, (BosTargetBucket) null);
    }
    
    /**
     * Equal when it is the same reference, or another BosUploadParams whose credentials and bucket
     * are each equal under Intrinsics.areEqual, with two nulls counting as equal.
     */
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof BosUploadParams) {
                BosUploadParams params = (BosUploadParams)other;
                if (!Intrinsics.areEqual(this.bosCredentials, params.bosCredentials) || !Intrinsics.areEqual(this.targetBucket, params.targetBucket)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * 31 times the credentials hash plus the bucket hash, a null member adding 0, so an instance
     * with neither set hashes to 0.
     */
    public int hashCode() {
        BosStsCredentials credentials = this.bosCredentials;
        int result = (credentials != null ? credentials.hashCode() : 0) * 31;
        BosTargetBucket bucket = this.targetBucket;
        return result + (bucket != null ? bucket.hashCode() : 0);
    }
    
    @NotNull
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The nested objects print through their own toString, so the credential secrets stay
        // masked here too.
        builder.append("BosUploadParams(bosCredentials=").append(this.bosCredentials).append(", targetBucket=").append(this.targetBucket).append(")");
        return builder.toString();
    }
}
