/*
 * Goal record parsed from snake_case JSON keys with Gson and parcelable via Parcelize; originalId
 * carries Room's PrimaryKey annotation.
 */
package com.iqiyi.flag.data.model

import android.arch.persistence.room.PrimaryKey
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Every property has a default, so Kotlin also emits a no-argument constructor, and fields missing
 * from the JSON keep 0 or null.
 */
@Parcelize
data class OriginalGoal(
    @PrimaryKey @SerializedName("origin_goal_id") var originalId: Long = 0,
    @SerializedName("goal_id") var goalId: Long = 0,
    var uid: Long = 0,
    var name: String? = null,
    var finished: Int = 0,
    @SerializedName("username") var userName: String? = null,
    @SerializedName("insisting_people_count") var insistingPeopleCount: Int = 0,
    @SerializedName("cover_url") var coverUrl: String? = null,
    @SerializedName("user_icon") var userIcon: String? = null,
    @SerializedName("audit_state") var auditState: Int = 0,
    var state: Int = 0
) : Parcelable
