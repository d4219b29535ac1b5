/*
 * Parameters for creating a goal; Gson writes each field under its snake_case key, except name,
 * which has no annotation and so uses the field name itself.
 */
package com.iqiyi.flag.data.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * All fields are mutable and default to null or 0, so an empty instance can be built and filled
 * afterwards.
 */
@Parcelize
data class CreateGoal2Param(
    // 目标名称
    var name: String? = null,
    // 描述
    @SerializedName("description")
    var description: String? = null,
    // 封面url
    @SerializedName("cover_url")
    var coverUrl: String? = null,
    // 封面文件id
    @SerializedName("cover_file_id")
    var coverFileId: String? = null,
    // 封面高度
    @SerializedName("cover_height")
    var coverHeight: Int = 0,
    // 封面宽度
    @SerializedName("cover_width")
    var coverWidth: Int = 0,
    // 创建时间
    @SerializedName("create_timestamp")
    var createTime: Long? = 0,
    // 目标成员数量上限
    @SerializedName("max_goal_member_amount")
    var maxGoalMemberAmount: Int = 0,
    // 是否审核
    @SerializedName("join_audit")
    var joinAudit: Int = 0
) : Parcelable
