/*
 * Mutable holder with two roles: a picture size in width and height, and a play request built by
 * the six-argument constructor. equals, hashCode and toString look only at width and height, so
 * the play fields take no part in comparison.
 */
package app.player.coroutines;

import app.util.StringUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PlayerVideoInfo {
    public int width;
    public int height;

    @Override
    public boolean equals(@Nullable Object other) {
        boolean result;
        if (this != other) {
            if (other instanceof PlayerVideoInfo) {
                PlayerVideoInfo info = (PlayerVideoInfo)other;
                if (this.width == info.width && this.height == info.height) {
                    result = true;
                    return result;
                }
            }

            result = false;
        } else {
            result = true;
        }

        return result;
    }

    @Override
    public int hashCode() {
        // For example, 1920 by 1080 hashes to 1920*31+1080 = 60600; because width and height are
        // mutable, changing them changes the hash.
        return this.width * 31 + this.height;
    }

    @Override
    @NotNull
    public String toString() {
        StringBuilder builder = StringUtils.newStringBuilder("PlayerVideoInfo(width=").append(this.width).append(", height=");
        return StringUtils.appendTo(builder, this.height, ")");
    }

    public PlayerVideoInfo(int width, int height) {
        super();
        this.width = width;
        this.height = height;
    }

    /** What PumaPlayerWrapper.play plays: the source, its bit rate, the start (seconds) and the urls tried. */
    @Nullable
    public String rid;
    public int bitrate;
    @Nullable
    public String extra;
    public int flags;
    public long seek;
    public long preloadSize;
    public int retry;
    @Nullable
    public String playUrl;
    @Nullable
    public String spdUrl;

    /**
     * Chains to the size constructor, so width and height start at 0; retry, playUrl and spdUrl
     * keep their defaults of 0 and null.
     */
    public PlayerVideoInfo(@Nullable String rid, int bitrate, @Nullable String extra, int flags, long seek, long preloadSize) {
        this(0, 0);
        this.rid = rid;
        this.bitrate = bitrate;
        this.extra = extra;
        this.flags = flags;
        this.seek = seek;
        this.preloadSize = preloadSize;
    }
}
