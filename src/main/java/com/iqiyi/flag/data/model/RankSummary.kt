/*
 * Gson-mapped header for a rank view: title, subtitle, background image and newest users.
 */
package com.iqiyi.flag.data.model

import com.google.gson.annotations.SerializedName

/**
 * Keys missing from the JSON leave these fields null.
 */
data class RankSummary(
  @SerializedName("title")
  var title: String? = null,
  @SerializedName("sub_title")
  var subTitle: String? = null,
  @SerializedName("background_image")
  var background: String? = null,
  @SerializedName("latest_user_list")
  var userList: List<UserModel>? = null
)
