/*
 * Fetches the feed for the view model's feedId and reports the outcome through feedResult. It
 * posts a loading state first, then either success with the stored feed or an error.
 */
package app.comment.delete

import app.pelvibex.FeedRepository
import app.common.util.replaceUrlWithLocalFile
import com.iqiyi.flag.data.model.Resource
import com.iqiyi.flag.data.remote.JError
import com.iqiyi.flag.data.remote.JFailure
import com.iqiyi.flag.data.remote.JSuccess

class FeedLoader(private val viewModel: FeedDetailViewModel) {

    suspend fun load() {
        viewModel.feedResult.postValue(Resource.loading(null))
        val response = FeedRepository.getFeedInfoV2(viewModel.feedId)
        if (response is JSuccess) {
            // The feed is stored on the view model before success is posted, so ReplyLoader, which
            // returns early while feed is null, can read its owner's uid.
            viewModel.feed = response.successData?.apply { replaceUrlWithLocalFile() }

            viewModel.feedResult.postValue(Resource.success(viewModel.feed))
        } else if (response is JFailure) {
            viewModel.feedResult.postValue(
                Resource.error(
                    null,
                    response.failureMessage,
                    response.failureCode
                )
            )
        } else if (response is JError) {
            // JError has no failure code, so only the throwable's string form is posted.
            viewModel.feedResult.postValue(
                Resource.error(
                    null,
                    response.throwable.toString()
                )
            )
        }
    }
}
