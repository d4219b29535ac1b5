package app.ui.base

import com.iqiyi.flag.data.model.PagedInfo
import com.iqiyi.flag.data.model.Resource
import com.iqiyi.flag.data.remote.JSuccess

/**
 * 刷新(完整)列表
 */
suspend fun <T> PagedViewModel<T>.refreshPage() {
    refreshLive.b(
        runCatching {
            val response = fetchPage(cursor, pageSize)
            check(response is JSuccess)
            when (val value = response.successData) {
                // With no success data, items, cursor and hasMore stay unchanged, and a success
                // with size 0 is emitted.
                null -> emptyList<T>()
                else -> {
                    cursor = value.index
                    hasMore = value.hasMore
                    val pageItems = requireNotNull(value.list)
                    // Items are cleared only after the new list is non-null, so a failed refresh
                    // keeps the old items.
                    items.clear()
                    items.addAll(pageItems)
                    pageItems
                }
            }.run {
                Resource.success(PagedInfo(currentPage, size, hasMore), response.successMsg)
            }
        }.getOrElse {
            Resource.error(null, it.message ?: "")
        }
    )
}
