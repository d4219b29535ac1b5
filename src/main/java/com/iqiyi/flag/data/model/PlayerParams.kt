/*
 * Groups arguments for starting playback: start position, feed list, source set and paging state;
 * every field has a default, and hasMore defaults to false.
 */
package com.iqiyi.flag.data.model

import app.pingback.SourceSet

data class PlayerParams(val position: Int = 0,
                        val feedList: ArrayList<Feed>? = null,
                        val source: SourceSet? = null,
                        val pageIndex: Long?= null,
                        val hasMore: Boolean? = false,
                        val pageSize: Int? = null,
                        val sourceId: Long? = null)
