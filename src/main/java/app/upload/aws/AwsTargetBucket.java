/*
 * Pairs an endpoint with a bucket name as a value object that is equal to another when both
 * strings match, is hashed from both, and prints both in its text form.
 */
package app.upload.aws;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AwsTargetBucket {
    @NotNull
    public String endPoint;
    @NotNull
    public String bucketName;
    
    @NotNull
    public final String getEndPoint() {
        return this.endPoint;
    }
    
    public AwsTargetBucket(@NotNull String endPoint, @NotNull String bucketName) {
        
        this.endPoint = endPoint;
        this.bucketName = bucketName;
    }
    
    /**
     * Identity returns true at once and a different type returns false; otherwise endPoint and
     * bucketName must both be equal under Intrinsics.areEqual, which also accepts two nulls.
     */
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof AwsTargetBucket) {
                AwsTargetBucket bucket = (AwsTargetBucket)other;
                if (!Intrinsics.areEqual(this.endPoint, bucket.endPoint) || !Intrinsics.areEqual(this.bucketName, bucket.bucketName)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * Computes 31 * hash(endPoint) + hash(bucketName), a null string counting as 0, so buckets
     * that are equal under equals also hash alike.
     */
    public int hashCode() {
        String endPoint = this.endPoint;
        int result = (endPoint != null ? endPoint.hashCode() : 0) * 31;
        String bucketName = this.bucketName;
        return result + (bucketName != null ? bucketName.hashCode() : 0);
    }
    
    @NotNull
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("AwsTargetBucket(endPoint=").append(this.endPoint).append(", bucketName=").append(this.bucketName).append(")");
        return builder.toString();
    }
}
