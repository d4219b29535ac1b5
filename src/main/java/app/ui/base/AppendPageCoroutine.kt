/*
 * Loads the next page into a PagedViewModel: it suspends on fetchPage from the current cursor,
 * stores the returned cursor and hasMore, appends the items and posts the outcome to loadMoreLive.
 * A non-JSuccess reply, null data or a null list becomes an error Resource.
 */
package app.ui.base

import com.iqiyi.flag.data.model.PagedInfo
import com.iqiyi.flag.data.model.Resource
import com.iqiyi.flag.data.remote.JResponse
import com.iqiyi.flag.data.remote.JSuccess
import com.iqiyi.flag.data.remote.PaginationResult
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * 加载更多(分页)
 */
suspend fun <T> PagedViewModel<T>.appendPage() {
    loadMoreLive.setValue(
        runCatching {
            val response = suspendCoroutineUninterceptedOrReturn<JResponse<out PaginationResult<out T>>> {
                fetchPage(cursor, pageSize, it)
            }
            check(response is JSuccess<*>)
            val result = requireNotNull(response.data)
            cursor = result.index
            hasMore = result.hasMore
            requireNotNull(result.list).run {
                items.addAll(this)
                // offset is the item count before this page: with 20 items held and a page of 10,
                // items grows to 30 and offset is 20.
                val offset = items.size - size
                Resource.success(PagedInfo(currentPage + offset, size, hasMore), response.successMsg)
            }
        }.getOrElse {
            Resource.error(null, it.message ?: "")
        }
    )
}
