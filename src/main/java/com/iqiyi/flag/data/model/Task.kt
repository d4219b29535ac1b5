/*
 * Task record that Gson reads from snake_case JSON keys and that @Parcelize makes Parcelable from
 * its constructor properties.
 */
package com.iqiyi.flag.data.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * All parameters have defaults, so a no-arg constructor exists and missing JSON keys keep them;
 * key type fills energyCan.
 */
@Parcelize
data class Task(
    @SerializedName("check_state")
    var checkState: Int? = null,
    @SerializedName("task_state")
    var taskState: Int = 0,
    var description: String? = null,
    var score: Int = 0,
    @SerializedName("check_count")
    var checkCount: Long = 0L,
    @SerializedName("score_count")
    var scoreCount: Long = 0L,
    @SerializedName("task_id")
    var taskId: Long? = null,
    @SerializedName("feed_id")
    var feedId: Long? = null,
    @SerializedName("type")
    var energyCan: EnergyCan? = null,
    var users: List<UserSketch>? = null,
    @SerializedName("online_date")
    var onlineDate: Long? = null,
) : Parcelable
