/*
 * Gson maps JSON key l to location; both fields may be null.
 */
package com.iqiyi.flag.data.model

import com.google.gson.annotations.SerializedName

data class VideoStreamResult(
    @SerializedName("l")
    val location: String?,
    @SerializedName("code")
    val code: String?
)
