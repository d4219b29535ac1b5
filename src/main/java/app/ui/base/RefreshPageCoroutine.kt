/*
 * Reloads the first page of a PagedViewModel: fetchPage is called with a null cursor, and on
 * JSuccess the items are replaced and cursor and hasMore are updated. The outcome is posted to
 * refreshLive as a success or error Resource.
 */
package app.ui.base

import com.iqiyi.flag.data.model.PagedInfo
import com.iqiyi.flag.data.model.Resource
import com.iqiyi.flag.data.remote.JResponse
import com.iqiyi.flag.data.remote.JSuccess
import com.iqiyi.flag.data.remote.PaginationResult
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * 刷新(完整)列表
 */
suspend fun <T> PagedViewModel<T>.refreshPage() {
    refreshLive.setValue(
        runCatching {
            val response = suspendCoroutineUninterceptedOrReturn<JResponse<out PaginationResult<out T>>> {
                // a full refresh starts from the top: an earlier load's answer may have set the cursor since refresh() cleared it
                fetchPage(null, pageSize, it)
            }
            check(response is JSuccess<*>)
            when (val value = response.data) {
                // Null data still counts as success, with a PagedInfo size of 0, and leaves items,
                // cursor and hasMore unchanged.
                null -> emptyList<T>()
                else -> {
                    cursor = value.index
                    hasMore = value.hasMore
                    val pageItems = requireNotNull(value.list)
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
