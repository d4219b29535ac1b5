/*
 * Describes one music track; Gson maps the id and the audio and cover URLs from snake_case keys,
 * and Parcelable lets it pass between components.
 */
package com.iqiyi.flag.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Music(
    var name: String? = null,
    var singer: String? = null,
    var duration: Long = 0,
    @SerializedName("audio_id")
    var id: Long,
    @SerializedName("audio_url")
    var audioUrl: String? = null,
    @SerializedName("cover_url")
    var coverUrl: String? = null
) : Parcelable
