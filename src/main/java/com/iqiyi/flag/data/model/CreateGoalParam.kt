package com.iqiyi.flag.data.model

import com.google.gson.annotations.SerializedName

/**
 * 创建目标接口的入参model
 */
data class CreateGoalParam(
        // 目标名称
        var name: String,
        // 封面文件id
        @SerializedName("cover_file_id")
        var coverFileId: String,
        // 预计坚持天数
        @SerializedName("expected_insisting_days")
        var days: Int,
        // 封面url
        @SerializedName("cover_url")
        var coverUrl: String,
        // 封面宽度
        @SerializedName("cover_width")
        var coverWidth: Int,
        // 封面高度
        @SerializedName("cover_height")
        var coverHeight: Int,
        // 原目标id
        @SerializedName("original_goal_id")
        var originalGoalId: Long?,
        // 目标提醒信息
        @SerializedName("remind_time")
        var remindTime: RemindTime?
)
