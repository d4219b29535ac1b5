/*
 * Holds one audio record that Gson fills from snake_case JSON keys through @SerializedName, and
 * that can pass between Android components as a Parcelable whose parceling code @Parcelize
 * generates from the constructor properties.
 */
package com.iqiyi.flag.data.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * Only id lacks a default, so it must always be given; every property is var and can change after
 * parsing.
 */
@Parcelize
data class AudioInfo(
    var id: Long,
    @SerializedName("file_id")
    var fileId: String? = null,
    var name: String? = null,
    var uid: Long? = null,
    @SerializedName("add_time")
    var addTime: Long = 0,
    @SerializedName("audio_url")
    var audioUrl: String? = null,
    @SerializedName("audit_status")
    var auditStatus: Int = 0,
    var collected: Boolean = false,
    @SerializedName("cover_file_id")
    var coverFileId: String? = null,
    @SerializedName("cover_url")
    var coverUrl: String? = null,
    var duration: Int = 0,
    var md5: String? = null,
    var nickname: String? = null,
    var original: Int = 0,
    var position: Long = 0,
    var singer: String? = null,
    var source: Int? = null,
    var state: Int? = null,
    @SerializedName("used_count")
    var usedCount: Long = 0
) : Parcelable
