/*
 * Gson-mapped record of one video's audio and storage ids, plain and watermarked links, cover
 * links, duration and pixel size.
 */
package com.iqiyi.flag.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Gson can build it through the no-argument constructor, and
 * keys absent from the JSON keep null or zero.
 */
data class PublishVideoInfo(
  @SerializedName("audio_id")
  var audioId: Long? = null,
  @SerializedName("file_id")
  var fileId: String? = null,
  @SerializedName("oss_object_id")
  var ossObjectId: String? = null,
  @SerializedName("oven_redirect")
  var ovenRedirect: String? = null,
  @SerializedName("url")
  var url: String? = null,
  @SerializedName("url_with_watermark")
  var urlWithWatermark: String? = null,
  @SerializedName("video_duration")
  var duration: Long = 0,
  var width: Int = 0,
  var height: Int = 0,
  @SerializedName("oss_url")
  var ossUrl: String? = null,
  @SerializedName("oss_static_cover_url")
  var ossStaticCoverUrl: String? = null,
  @SerializedName("oven_sc_redirect")
  var ovenScRedirect: String? = null,
  @SerializedName("static_cover_url")
  var staticCoverUrl: String? = null
)
