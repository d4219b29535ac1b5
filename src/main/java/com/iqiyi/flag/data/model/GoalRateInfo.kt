/*
 * Holds one user entry with time, icon URL, nickname and uid; thank has no SerializedName, so Gson
 * matches the key thank.
 */
package com.iqiyi.flag.data.model

import com.google.gson.annotations.SerializedName

data class GoalRateInfo(
    @SerializedName("create_time")
     var createTime: Long,
    @SerializedName("icon_url")
     var iconUrl: String,
    @SerializedName("nick_name")
     var nickName: String,
    @SerializedName("uid")
     var uid: Long,
    var thank: Boolean
)
