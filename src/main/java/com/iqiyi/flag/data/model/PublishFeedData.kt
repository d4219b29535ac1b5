/*
 * Feed publish payload with optional image and video info, serialized as image_info and
 * video_info.
 */
package com.iqiyi.flag.data.model

import com.google.gson.annotations.SerializedName

data class PublishFeedData(
        @SerializedName("image_info")
        var imageInfo: PublishImageInfo? = null,
        @SerializedName("video_info")
        var videoInfo: PublishVideoInfo? = null)
