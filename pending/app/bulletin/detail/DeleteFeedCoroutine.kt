package app.bulletin.detail

import app.pelvibex.FeedRepository
import app.pelvibex.TimestampBothTask
import app.main.passport.helper.launchAsync
import com.iqiyi.flag.data.model.Resource
import com.iqiyi.flag.data.remote.JFailure
import com.iqiyi.flag.data.remote.JSuccess

/**
 * 删除记录的请求
 */
class DeleteFeedCoroutine constructor(private val viewModel: FeedInteractionController) {
    suspend operator fun invoke() {
        // Every outcome is reported through deleteResult.
        when (val resp = FeedRepository.instance.deleteFeed(viewModel.currentFeedId)) {
            is JSuccess -> {
                launchAsync {
                    TimestampBothTask(viewModel.currentFeedId)
                }.b()
                viewModel.feeds.indexOfFirst {
                    it.feedId == viewModel.currentFeedId
                }.let {
                    viewModel.feeds.removeAt(it)
                    // On success the result carries the index the feed was removed from.
                    viewModel.deleteResult.b(Resource.success(it, ""))
                }
            }
            is JFailure -> {
                viewModel.deleteResult.b(Resource.error(null, resp.failureMessage))
            }
            else -> {
                // Any other response is reported as an error with an empty message.
                viewModel.deleteResult.b(Resource.error(null, ""))
            }
        }
    }
}
