/*
 * Music tag parsed from JSON with Gson, where key tag_id fills tagId; Parcelize lets it travel in
 * a Bundle.
 */
package com.iqiyi.flag.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MusicTag(
    @SerializedName("tag_id") var tagId: Long,
    var name: String,
    var icon: String) : Parcelable
