package com.iqiyi.flag.data.model

import com.google.gson.annotations.SerializedName

//日常任务
data class DailyTask(
    var day: Day? = null,
    @SerializedName("task_checks")
    var tasks: List<Task>? = null
)
