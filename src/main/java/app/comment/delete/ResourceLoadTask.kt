/*
 * Calls reportFeed for the view model's feed and publishes the outcome to deleteResult: success
 * carries the returned data, a JFailure carries its message, and any other result becomes an error
 * with an empty message.
 */
package app.comment.delete

import app.pelvibex.FeedRepository
import com.iqiyi.flag.data.model.Resource
import com.iqiyi.flag.data.remote.JFailure
import com.iqiyi.flag.data.remote.JSuccess

class ResourceLoadTask(private val viewModel: FeedDetailViewModel) {

    suspend fun execute() {
        when (val feedResult = FeedRepository.reportFeed(viewModel.feedId)) {
            is JSuccess -> {
                viewModel.deleteResult.value = Resource.success(feedResult.successData, "")
            }
            is JFailure -> {
                viewModel.deleteResult.value = Resource.error(null, feedResult.failureMessage)
            }
            else -> {
                viewModel.deleteResult.value = Resource.error(null, "")
            }
        }
    }
}
