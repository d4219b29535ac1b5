/*
 * Describes one image in a feed: Gson reads its snake_case keys, and Parcelable lets it pass
 * between Android components.
 */
package com.iqiyi.flag.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ImageFeed(
    var url: String? = null,
    var width: Int = 0,
    var height: Int = 0,
    @SerializedName("cdn_url")
    var cdnUrl: String? = null,
    @SerializedName("audit_state")
    var auditState: Int? = null,

) : FeedContent(), Parcelable
