/*
 * Loads one page of feeds into the view model's shared list and keeps the paging state, nextCursor
 * and hasMore, that the next call continues from. A refresh resets that state first; otherwise
 * pages append. Results and errors reach observers through countLiveData.
 */
package app.feed.ui

import app.common.util.replaceUrlWithLocalFile
import com.iqiyi.flag.data.model.Resource
import com.iqiyi.flag.data.remote.JError
import com.iqiyi.flag.data.remote.JFailure
import com.iqiyi.flag.data.remote.JSuccess
import com.iqiyi.flag.data.remote.JResponse
import com.iqiyi.flag.data.remote.PaginationResult
import com.iqiyi.flag.data.model.Feed
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Single responsibility: load a single page of feeds and signal count update
 */
internal class FeedPageLoader(
    private val viewModel: FeedListViewModel,
    private val refresh: Boolean,
    private val cursor: Long?
) {
    suspend operator fun invoke() {
        //reset
        if (refresh) {
            // Resetting here makes the request below start from the first page.
            viewModel.nextCursor = null
            viewModel.hasMore = true
            viewModel.feeds.clear()
        }
        // Once a page has reported no more data, no request is made; loadingLiveData gets true
        // instead of a count.
        if (!viewModel.hasMore) {
            viewModel.loadingLiveData.postValue(true)
            return
        }

        // fetchFeedPage is declared in its compiled (continuation-passing) form by the Java base.
        when (val response = suspendCoroutineUninterceptedOrReturn<JResponse<PaginationResult<Feed>>> {
            // The continuation is passed to fetchFeedPage, whose result, returned now or resumed
            // later, becomes the response.
            viewModel.fetchFeedPage(viewModel.nextCursor, viewModel.pageSize, cursor, it)
        }) {
            is JSuccess -> {
                val successData = response.successData
                viewModel.nextCursor = successData?.index
                // A missing payload or flag stops further paging.
                viewModel.hasMore = successData?.hasMore ?: false
                viewModel.onFeedDeleted(successData?.total ?: 0L)
                val count = successData?.list?.size ?: 0
                viewModel.feeds.addAll(
                    successData?.list?.map {
                        it.replaceUrlWithLocalFile()
                        it
                    } ?: emptyList())
                // With 20 items already loaded and 10 appended, the pair is (20, 10): the start
                // and length of the new range.
                viewModel.countLiveData.value =
                    Resource.success(
                        Pair(
                            viewModel.feeds.size - count,
                            count
                        )
                    )
            }
            is JError -> {
                viewModel.countLiveData.value =
                    Resource.error(null, response.msg ?: "", response.code)
            }
            is JFailure -> {
                viewModel.countLiveData.value =
                    Resource.error(
                        null,
                        response.failureMessage,
                        response.failureCode
                    )
            }
        }
    }
}
