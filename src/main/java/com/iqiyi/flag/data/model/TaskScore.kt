/*
 * Gson model pairing a score with the EnergyCan read from JSON key task_type.
 */
package com.iqiyi.flag.data.model

import com.google.gson.annotations.SerializedName

data class TaskScore(
    var score: Int = 0,
    @SerializedName("task_type")
    var energyCan: EnergyCan? = null,
)
