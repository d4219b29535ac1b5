/*
 * Loads one page of feeds for the publish view model's goal, appends it to the model's feeds list
 * and reports progress on feedsResult. The request sends the model's goalId as its first argument,
 * a page size of 20 and the goal's own id. The returned page index goes back through setGoalId.
 */
package app.goal.info

import com.iqiyi.flag.data.model.Resource
import com.iqiyi.flag.data.remote.JError
import com.iqiyi.flag.data.remote.JFailure
import com.iqiyi.flag.data.remote.JSuccess
import app.pelvibex.FeedRepository
import app.common.util.replaceUrlWithLocalFile

internal class LoadFeedsCoroutine(private val feedViewModel: FeedPublishViewModel) {

    suspend operator fun invoke() {
        val goal = feedViewModel.goal
        val feedsResult = feedViewModel.feedsResult
        feedsResult.value = Resource.loading(null)
        val goalId2 = feedViewModel.goalId
        when (val response =
            FeedRepository.getGoalFeeds(
                goalId2,
                20,
                goal.goalId
            )) {
            is JSuccess -> {
                val paginationResult = response.successData
                feedViewModel.setGoalId(paginationResult?.index)
                val hasMore: Boolean = paginationResult?.hasMore ?: false
                // setLoading receives hasMore, which falls back to false when the page or its flag
                // is absent.
                feedViewModel.setLoading(hasMore)
                // Each item has its URLs swapped for local files in place before it is appended;
                // an absent list appends nothing.
                feedViewModel.feeds.addAll((paginationResult?.list ?: arrayListOf()).map {
                    it.replaceUrlWithLocalFile()
                    it
                })
                // The success value carries only this page, not the accumulated feeds.
                feedsResult.value = Resource.success(paginationResult?.list)
            }
            is JFailure -> {
                feedsResult.value =
                    Resource.error(
                        null,
                        msg = response.failureMessage,
                        code = response.failureCode
                    )
            }
            is JError -> feedsResult.value =
                Resource.error(
                    null,
                    msg = "${response.throwable}"
                )
        }
    }
}
