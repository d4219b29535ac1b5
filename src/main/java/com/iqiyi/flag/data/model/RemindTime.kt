package com.iqiyi.flag.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** A flag's weekly reminder: the days of the week (1..7) and the time of day. */
@Parcelize
data class RemindTime(
    @SerializedName("day_of_week") var dayOfWeek: List<Int>? = null,
    var hour: Int = 0,
    var minute: Int = 0
) : Parcelable
