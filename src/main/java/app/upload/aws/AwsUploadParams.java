/*
 * Bundles optional temporary credentials with an optional target bucket, where either may be null;
 * the no-argument constructor builds an instance with neither set. Equality, hashing and the text
 * form all defer to the two nested objects.
 */
package app.upload.aws;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AwsUploadParams {
    @Nullable
    public AwsStsCredentials stsCredentials;
    @Nullable
    public AwsTargetBucket targetBucket;
    
    @Nullable
    public final AwsTargetBucket getTargetBucket() {
        return this.targetBucket;
    }
    
    public AwsUploadParams(@Nullable AwsStsCredentials stsCredentials, @Nullable AwsTargetBucket targetBucket) {
        
        
        this.stsCredentials = stsCredentials;
        this.targetBucket = targetBucket;
    }
    
    public AwsUploadParams() {
        // The casts select the two-argument constructor and leave both fields null.
        this((AwsStsCredentials) null, (AwsTargetBucket) null);
    }
    
    /**
     * Equal when it is the same reference, or another AwsUploadParams whose credentials and bucket
     * are each equal under Intrinsics.areEqual, with two nulls counting as equal.
     */
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof AwsUploadParams) {
                AwsUploadParams params = (AwsUploadParams)other;
                if (!Intrinsics.areEqual(this.stsCredentials, params.stsCredentials) || !Intrinsics.areEqual(this.targetBucket, params.targetBucket)) {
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
        AwsStsCredentials credentials = this.stsCredentials;
        int result = (credentials != null ? credentials.hashCode() : 0) * 31;
        AwsTargetBucket bucket = this.targetBucket;
        return result + (bucket != null ? bucket.hashCode() : 0);
    }
    
    @NotNull
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The nested objects print through their own toString, so the credential secrets stay
        // masked here too.
        builder.append("AwsUploadParams(bosCredentials=").append(this.stsCredentials).append(", targetBucket=").append(this.targetBucket).append(")");
        return builder.toString();
    }
}
