/*
 * Parses four OkHttp media types once, when the class loads, and hands out the same instances
 * through static getters. MediaType.parse returns null for a string it cannot parse, which is why
 * every field and getter is marked nullable.
 */
package bce.http.transfer;

import okhttp3.MediaType;

import org.jetbrains.annotations.Nullable;

public final class MediaTypes {
    /**
     * A private constructor prevents instantiation, since only the static members are used.
     */
    private MediaTypes() {
    }

    @Nullable
    public static final MediaType MP4_TYPE = MediaType.parse("video/mp4");
    @Nullable
    public static final MediaType JPEG_TYPE = MediaType.parse("image/jpeg");
    @Nullable
    public static final MediaType ZIP_TYPE = MediaType.parse("application/zip");
    @Nullable
    public static final MediaType JSON_TYPE = MediaType.parse("application/json");

    @Nullable
    public static MediaType getMp4Type() {
        return MP4_TYPE;
    }

    @Nullable
    public static MediaType getJpegType() {
        return JPEG_TYPE;
    }

    @Nullable
    public static MediaType getZipType() {
        return ZIP_TYPE;
    }

    @Nullable
    public static MediaType getJsonType() {
        return JSON_TYPE;
    }
}
