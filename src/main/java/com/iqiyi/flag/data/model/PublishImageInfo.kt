/*
 * Gson-mapped record of one image's ids, links and pixel size; url, width and height keep their
 * property names as JSON keys.
 */
package com.iqiyi.flag.data.model

import com.google.gson.annotations.SerializedName

data class PublishImageInfo(
  @SerializedName("file_id")
  var fileId: String? = null,
  var url: String? = null,
  var width: Int = 0,
  var height: Int = 0,
  @SerializedName("oss_object_id")
  var ossObjectId: String? = null,
  @SerializedName("oss_url")
  var ossUrl: String? = null,
  @SerializedName("oven_redirect")
  var ovenRedirect: String? = null
)
