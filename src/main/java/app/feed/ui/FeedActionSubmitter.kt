/*
 * Sends a report request for one feed through FeedRepository and turns the response into a
 * Resource on the view model's resultLiveData: success, an error carrying a JFailure's message, or
 * an error without one.
 */
package app.feed.ui

import app.pelvibex.FeedRepository
import com.iqiyi.flag.data.model.Resource
import com.iqiyi.flag.data.remote.JFailure
import com.iqiyi.flag.data.remote.JSuccess

/**
 * Single responsibility: process feed action request
 */
internal class FeedActionSubmitter(
    private val viewModel: FeedListViewModel,
    private val feedId: Long
) {
    suspend operator fun invoke() {
        when (val response = FeedRepository.reportFeed(feedId)) {
            is JSuccess -> {
                viewModel.resultLiveData.value = Resource.success(null, "")
            }
            is JFailure -> {
                viewModel.resultLiveData.value =
                    Resource.error(null, response.failureMessage)
            }
            else -> {
                // Any response that is neither JSuccess nor JFailure ends up here and is reported
                // without a message.
                viewModel.resultLiveData.value = Resource.error(null, "")
            }
        }
    }
}
