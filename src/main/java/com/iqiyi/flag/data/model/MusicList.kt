/*
 * Holds one page of music tracks, where hasMore is read from has_more and tells whether more
 * entries follow.
 */
package com.iqiyi.flag.data.model

import com.google.gson.annotations.SerializedName

data class MusicList(
    @SerializedName("has_more")
    var hasMore: Boolean,
    var index: Long,
    var total: Long,
    @SerializedName("list")
    var musicList: List<Music>
)
