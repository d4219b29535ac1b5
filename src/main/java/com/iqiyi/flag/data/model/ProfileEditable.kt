package com.iqiyi.flag.data.model

import com.google.gson.annotations.SerializedName

/**
 * 用于更新用户信息
 */
data class ProfileEditable(
        @SerializedName("icon")
        var avatar: String? = null,
        var nickname: String? = null,
        @SerializedName("self_intro")
        var signature: String? = null,
        var birthday: Long? = null,
        @SerializedName("sex")
        var gender: Int? = null,
        var longitude: Double? = null,
        var latitude: Double? = null,
        var province: String? = null,
        var city: String? = null,
        var education: Int? = null,
        @SerializedName("icon_file_id")
        var iconFileId: String? = null,
        var cover: String? = null,
        @SerializedName("cover_file_id")
        var coverFileId: String? = null)
