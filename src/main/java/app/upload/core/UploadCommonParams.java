/*
 * Immutable value object carrying the feed, video and cover URLs, local cover time and an integer
 * slicing flag that BaseUploader.configure copies into its fields, with value-based equals,
 * hashCode and toString.
 */
package app.upload.core;

import feed.model.PendingFeed;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UploadCommonParams {
    @Nullable
    public final PendingFeed feed;

    @Nullable
    public final String videoUrl;

    @Nullable
    public final String coverUrl;
    public final long localCoverTime;
    /**
     * Kept as an int; the uploader treats only 1 as enabling slicing.
     */
    public final int useSlicing;

    public UploadCommonParams(@Nullable PendingFeed feed, @Nullable String videoUrl, @Nullable
            String coverUrl, long localCoverTime, int useSlicing) {
        this.feed = feed;
        this.videoUrl = videoUrl;
        this.coverUrl = coverUrl;
        this.localCoverTime = localCoverTime;
        this.useSlicing = useSlicing;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // The same reference is equal at once; otherwise all five fields must match, with
        // null-tolerant comparison for the object fields.
        if (this != other) {
            if (other instanceof UploadCommonParams) {
                UploadCommonParams params = (UploadCommonParams) other;
                if (Intrinsics.areEqual(this.feed, params.feed) && Intrinsics.areEqual(this.videoUrl, params.videoUrl) && Intrinsics.areEqual(this.coverUrl, params.coverUrl)) {
                    if ((this.localCoverTime == params.localCoverTime)) {
                        if (this.useSlicing == params.useSlicing) {
                            return true;
                        }
                    }
                }

                return false;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        PendingFeed feedValue = this.feed;
        int fieldHash;
        if (feedValue != null) {
            fieldHash = feedValue.hashCode();
        } else {
            fieldHash = 0;
        }

        // Standard 31-multiplier fold in field order with null fields hashing to 0, so equal
        // objects hash equally; fieldHash is reused for videoUrl once the feed hash is folded in.
        // Example: all object fields null, localCoverTime 0 and useSlicing 1 give
        // (((0+0)*31+0)*31+0)*31+1 = 1.
        int partialHash = fieldHash * 31;
        String videoUrlValue = this.videoUrl;
        if (videoUrlValue != null) {
            fieldHash = videoUrlValue.hashCode();
        } else {
            fieldHash = 0;
        }

        String coverUrlValue = this.coverUrl;
        int coverHash = coverUrlValue != null ? coverUrlValue.hashCode() : 0;

        return (((partialHash + fieldHash) * 31 + coverHash) * 31 + Long.hashCode(this.localCoverTime)) * 31 + Integer.hashCode(this.useSlicing);
    }

    @Override
    @NotNull
    public String toString() {
        // Fields appear in constructor order.
        return "UploadCommonParams(feed=" + feed + ", videoUrl=" + videoUrl + ", coverUrl=" + coverUrl
                + ", localCoverTime=" + localCoverTime + ", useSlicing=" + useSlicing + ")";
    }
}
