/*
 * Fetches one feed by the controller's current feed id and reports the outcome through feedResult.
 * It sets a loading state first, then maps the response to success, to an error with the failure
 * message and code, or to an error with the throwable's text.
 */
package app.bulletin.detail

import com.iqiyi.flag.data.model.Feed
import com.iqiyi.flag.data.model.Resource
import com.iqiyi.flag.data.remote.JError
import com.iqiyi.flag.data.remote.JFailure
import com.iqiyi.flag.data.remote.JSuccess
import app.pelvibex.FeedRepository
import app.common.util.replaceUrlWithLocalFile
import kotlinx.coroutines.CoroutineScope

class FeedFetchAction(private val viewModel: BaseXInteractionViewController) {

    suspend fun invoke(scope: CoroutineScope) {
        viewModel.feedResult.value = Resource.loading(null)
        val response = FeedRepository.getFeedInfo(viewModel.currentFeedId)
        when (response) {
            is JSuccess<*> -> {
                val feed = response.successData as Feed?
                if (feed != null) {
                    // Only a non-null feed has its URLs rewritten; a null payload still produces a
                    // success state holding null.
                    feed.replaceUrlWithLocalFile()
                }
                viewModel.feedResult.value = Resource.success(feed)
            }
            is JFailure<*> -> viewModel.feedResult.value =
                Resource.error(null, response.failureMessage, response.failureCode)
            is JError -> viewModel.feedResult.value =
                Resource.error(null, response.throwable.toString())
        }
    }
}
