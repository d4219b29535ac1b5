/*
 * Holds GoalRateInfo entries together with index, total and has_more values from the same JSON
 * object.
 */
package com.iqiyi.flag.data.model

import com.google.gson.annotations.SerializedName

data class GoalRateList(
    var list: ArrayList<GoalRateInfo>,
    var index: Long,
    var total: Long,
    @SerializedName("has_more")
    var hasMore: Boolean
)
