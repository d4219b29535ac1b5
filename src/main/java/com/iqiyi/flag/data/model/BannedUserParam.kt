/*
 * Pairs a user id to ban with one to unban; each defaults to -1.
 */
package com.iqiyi.flag.data.model

import com.google.gson.annotations.SerializedName

data class BannedUserParam(
    @SerializedName("banned_uid")
    var bannedUid: Long = -1,
    @SerializedName("unbanned_uid")
    var unbannedUid: Long = -1
)
