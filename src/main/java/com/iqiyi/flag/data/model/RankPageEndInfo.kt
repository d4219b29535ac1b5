/*
 * Gson-mapped count of users who reached the goal, plus the newest joiners.
 */
package com.iqiyi.flag.data.model

import com.google.gson.annotations.SerializedName

data class RankPageEndInfo(
  //已达成人数
  @SerializedName("user_count")
  var userCount: Int = 0,
  @SerializedName("latest_user_list")
  //最新加入
  var userList: List<UserModel>? = null
)
