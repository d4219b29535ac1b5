/*
 * Deletes the current feed through FeedRepository and reports the outcome on the view model's
 * deleteResult. On success it waits for the feed's comments and replies to be deleted, then
 * removes the matching entry from feeds before posting.
 */
package app.bulletin.detail

import app.pelvibex.FeedRepository
import app.pelvibex.deleteCommentsAndReplies
import app.passport.helper.launchAsync
import com.iqiyi.flag.data.model.Resource
import com.iqiyi.flag.data.remote.JFailure
import com.iqiyi.flag.data.remote.JSuccess

/**
 * 删除记录的请求
 */
class DeleteFeedCoroutine constructor(private val viewModel: BaseXInteractionViewController) {
    suspend operator fun invoke() {
        when (val resp = FeedRepository.deleteFeed(viewModel.currentFeedId)) {
            is JSuccess -> {
                // Awaiting this keeps the list change and the success post until after the cleanup
                // ends.
                launchAsync {
                    deleteCommentsAndReplies(viewModel.currentFeedId)
                }.await()
                viewModel.feeds.indexOfFirst {
                    it.feedId == viewModel.currentFeedId
                }.let {
                    if (it >= 0) viewModel.feeds.removeAt(it)
                    // On success the result carries the index the feed was removed from, or -1 if it was not in the list.
                    viewModel.deleteResult.postValue(Resource.success(it, ""))
                }
            }
            is JFailure -> {
                viewModel.deleteResult.postValue(Resource.error(null, resp.failureMessage))
            }
            else -> {
                // Any other response type is posted as an error with an empty message.
                viewModel.deleteResult.postValue(Resource.error(null, ""))
            }
        }
    }
}
