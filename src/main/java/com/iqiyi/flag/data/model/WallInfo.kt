/*
 * Wall metadata (id, name, icon, description and background image) is read from JSON by Gson and
 * passed between components as a Parcelable.
 */
package com.iqiyi.flag.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * The JSON key wall_id fills id, which stays 0 when the key is absent.
 */
@Parcelize
data class WallInfo(
    @SerializedName("wall_id")
    var id: Long = 0,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("icon")
    var icon: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("background_image")
    var backgroundImage: String? = null
) : Parcelable
