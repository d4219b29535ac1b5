package com.iqiyi.flag.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** One of a goal card's recent feed covers. */
@Parcelize
data class SimpleFeed(
    @SerializedName("feed_id") var feedId: Long = 0,
    @SerializedName("cover_url") var coverUrl: String? = null
) : Parcelable
