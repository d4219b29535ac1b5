/*
 * Message record; as a plain class it gets no generated equals, hashCode or copy, and storeId is
 * the only parameter without a default.
 */
package com.iqiyi.flag.data.model

import com.google.gson.annotations.SerializedName

class HistoryMessage(
    val type: Int = 1,
    var format: Int = 1,
    var content: String = "",
    var storeId: Long,
    @SerializedName("trigger_id")
    val triggerId: Int = 0,
    var user: UserMessage? = null,
    var extra: ExtraMessage? = null,
    var link: LinkMessage? = null
)
