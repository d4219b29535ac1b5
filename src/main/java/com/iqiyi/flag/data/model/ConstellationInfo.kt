/*
 * Carries constellation strings and edge-day integers as two lists, filled by Gson from JSON and
 * passed around as a Parcelable.
 */
package com.iqiyi.flag.data.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ConstellationInfo(
    @SerializedName("constellation_array")
    var items: List<String>,
    @SerializedName("constellation_edge_day")
    var edgeDays: List<Int>
) : Parcelable
