/*
 * Holds one cover image record from JSON, with Gson matching each snake_case key to its Kotlin
 * property through the SerializedName annotation.
 */
package com.iqiyi.flag.data.model

import com.google.gson.annotations.SerializedName

/**
 * id falls back to 0 only when a Kotlin caller leaves it out.
 */
data class FlagCover(
    @SerializedName("goal_cover_id")
     var id: Long = 0,
    @SerializedName("goal_cover_url")
     var url: String,
    @SerializedName("create_time")
     var createTime: Long,
    @SerializedName("goal_cover_width")
     var coverWidth: Int,
    @SerializedName("goal_cover_height")
    var coverHeight: Int,
    @SerializedName("goal_cover_file_id")
     var coverFileId: String,
    @SerializedName("ops_info")
     var opsInfo: String,
    @SerializedName("update_time")
     var updateTime: Long
)
