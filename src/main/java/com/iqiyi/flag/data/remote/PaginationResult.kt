/*
 * Holds one page of a list parsed by Gson, with JSON keys mapped by SerializedName.
 */
package com.iqiyi.flag.data.remote

import com.google.gson.annotations.SerializedName

data class PaginationResult<out T>(
    @SerializedName("index") val index: Long = 0,
    @SerializedName("total") val total: Long = 0,
    @SerializedName("list") val list: List<T>? = null,
    @SerializedName("has_more") val hasMore: Boolean = true
) {
    /**
     * Example: index 1, total 3, hasMore false and list [a] print "(1/3) hasMore: false, list:
     * [a]".
     */
    override fun toString(): String {
        return "($index/$total) hasMore: $hasMore, list: $list"
    }
}
