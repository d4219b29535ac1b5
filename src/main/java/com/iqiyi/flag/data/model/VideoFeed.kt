/*
 * Holds one video feed item's plain and CDN URLs, watermarked variants, covers, size, audit state
 * and duration, read from snake_case JSON keys by Gson and parcelled between components.
 */
package com.iqiyi.flag.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Every parameter has a default, so a no-argument constructor exists and any field missing from
 * the JSON keeps its empty, null or zero value.
 */
@Parcelize
data class VideoFeed(
    var url: String = "",
    var width: Int = 0,
    var height: Int = 0,
    @SerializedName("cdn_url")
    var cdnUrl: String? = null,
    @SerializedName("audit_state")
    var auditState: Int? = null,
    @SerializedName("url_with_watermark")
    var urlWithWatermark: String? = null,
    @SerializedName("cdn_url_with_watermark")
    var cdnUrlWithWatermark: String? = null,
    @Expose(deserialize = false, serialize = false)
    var ipUrl: String? = null,
    @SerializedName("static_cover_url")
    var staticCoverUrl: String? = null,
    @SerializedName("dynamic_cover_url")
    var dynamicCoverUrl: String? = null,
    @SerializedName("video_duration")
    var duration: Long = 0
) : FeedContent()
