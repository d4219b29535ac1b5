/*
 * Suspends on fetchPage for one page of feeds, then updates the paging fields, feeds and
 * feedListResult. A refresh replaces feeds and leaves refreshState alone. A load-more appends and
 * sets refreshState to 0 if more pages remain, 1 on failure, or 2 at the end or on a null
 * response.
 */
package app.bulletin.detail

import com.iqiyi.flag.data.model.Resource
import com.iqiyi.flag.data.remote.JError
import com.iqiyi.flag.data.remote.JFailure
import com.iqiyi.flag.data.remote.JSuccess
import com.iqiyi.flag.data.remote.JResponse
import com.iqiyi.flag.data.remote.PaginationResult
import com.iqiyi.flag.data.model.Feed
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

suspend fun BaseXInteractionViewController.loadPage(refresh: Boolean) {
    // fetchPage gets the raw continuation: a COROUTINE_SUSPENDED return waits for resumption, and
    // any other return is used directly.
    when (val res = suspendCoroutineUninterceptedOrReturn<JResponse<PaginationResult<Feed>>?> { fetchPage(refresh, it) }) {
        is JSuccess -> {
            lastCount = res.successData?.index
            // A null successData leaves hasMore false.
            hasMore = res.successData?.hasMore == true
            if (refresh) {
                feeds.clear()
            }
            // A null list appends nothing, but feedListResult still receives null.
            feeds.addAll(res.successData?.list ?: arrayListOf())
            feedListResult.value = Resource.success(res.successData?.list)
            if (!refresh)
                refreshState.value = if (hasMore) 0 else 2
        }

        is JFailure -> {
            feedListResult.value = Resource.error(null, res.failureMessage, res.failureCode)
            if (!refresh)
                refreshState.value = 1
        }

        is JError -> {
            feedListResult.value = Resource.error(null, res.throwable.toString())
            if (!refresh)
                refreshState.value = 1
        }

        else -> {
            if (!refresh)
                refreshState.value = 2
        }
    }
}
