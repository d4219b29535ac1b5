/*
 * Holds a required url with two optional alternatives, compared and hashed by those three fields
 * only; video_url and bitrate stay outside equality and hashing.
 */
package app.player.coroutines;

import app.util.StringUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VideoUrl {
    @NotNull
    public final String url;
    @Nullable
    public final String cdnUrl;
    @Nullable
    public final String ipUrl;
    /** Direct play address and bit rate, when the feed gives them; PumaPlayerWrapper reads both. */
    @Nullable
    public String video_url;
    public int bitrate;

    @NotNull
    public final String getUrl() {
        return this.url;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        boolean result;
        // The comparison is exact, so a blank cdnUrl and a null cdnUrl are unequal here even
        // though hashCode treats them alike, which the equals and hashCode contract allows.
        if (other instanceof VideoUrl) {
            VideoUrl videoUrl = (VideoUrl)other;
            if (Intrinsics.areEqual(this.url, videoUrl.url) && Intrinsics.areEqual(this.cdnUrl, videoUrl.cdnUrl) && Intrinsics.areEqual(this.ipUrl, videoUrl.ipUrl)) {
                result = true;
                return result;
            }
        }

        result = false;
        return result;
    }

    @Override
    public int hashCode() {
        // empty or blank parts count as null
        String urlPart = this.url.length() > 0 ? this.url : null;
        String cdnPart = this.cdnUrl == null || StringsKt.isBlank((CharSequence)this.cdnUrl) ? null : this.cdnUrl;
        String ipPart = this.ipUrl != null && !StringsKt.isBlank((CharSequence)this.ipUrl) ? this.ipUrl : null;
        // Null parts become the text null in the concatenation, so url x with a null cdnUrl and a
        // blank ipUrl hashes as the string xnullnull. A url of only spaces is kept, because url is
        // tested by length rather than isBlank.
        return (urlPart + cdnPart + ipPart).hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        StringBuilder builder = StringUtils.newStringBuilder("VideoUrl(url=");
        builder = builder.append(this.url).append(", cdnUrl=");
        builder = builder.append(this.cdnUrl).append(", ipUrl=");
        return StringUtils.appendTo(builder, this.ipUrl, ")");
    }

    public VideoUrl(@NotNull String url, @Nullable String cdnUrl, @Nullable String ipUrl) {
        super();
        this.url = url;
        this.cdnUrl = cdnUrl;
        this.ipUrl = ipUrl;
    }
}
