/*
 * Paging sizes plus a hasMore flag that starts true and can be reset.
 */
package com.iqiyi.flag.data.model

data class PagedInfo(val originalSize:Int, val currentSize: Int, var hasMore: Boolean = true)
