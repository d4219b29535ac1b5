/*
 * Holds one district record read by Gson, with create_time, parent_id and update_time mapped to
 * camel-case names. @Parcelize generates the Parcelable code, so instances can be put into an
 * Intent or Bundle.
 */
package com.iqiyi.flag.data.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class DistrictEntity(
    var code: String,
    @SerializedName("create_time")
    var createTime: Long? = null,
    var deleted: Int = 0,
    var id: Long,
    var initial: String? = null,
    var initials: String? = null,
    var name: String,
    var order: Int,
    @SerializedName("parent_id")
    var parentId: Long,
    var pinyin: String? = null,
    var suffix: String? = null,
    @SerializedName("update_time")
    var updateTime: Long? = null
) : Parcelable
