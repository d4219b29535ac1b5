/*
 * Carries a list of covers together with an index and the has_more flag from JSON.
 */
package com.iqiyi.flag.data.model

import com.google.gson.annotations.SerializedName

data class FlagCoverList(
    var list: List<FlagCover>,
    var index: Long,
    @SerializedName("has_more")
    var hasMore: Boolean
)
