/*
 * Holds a wall's summary parsed from JSON, each field bound to its key by Gson's SerializedName.
 */
package com.iqiyi.flag.data.model

import com.google.gson.annotations.SerializedName

/**
 * Only the latest user list is declared nullable.
 */
data class WallSummary(
        @SerializedName("wall_id")
        var id: Long,
        @SerializedName("name")
        var name: String,
        @SerializedName("user_count")
        var userCount: Long,
        @SerializedName("icon")
        var icon: String,
        @SerializedName("description")
        var description: String,
        @SerializedName("background_image")
        var background: String,
        @SerializedName("latest_user_list")
        var userList: ArrayList<UserIcon>?
)
