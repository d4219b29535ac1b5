/*
 * Deletes one feed on the server. On success it removes the feed from the view model's list, sends
 * its former index through removeLiveData, and then posts a Removed event with the caller's scope
 * and model. Failures only put an error on removeLiveData.
 */
package app.feed.ui

import app.pelvibex.FeedRepository
import app.flag.state.FeedPayloadState
import com.iqiyi.flag.data.model.Resource
import com.iqiyi.flag.data.remote.JFailure
import com.iqiyi.flag.data.remote.JSuccess
import kotlinx.coroutines.CoroutineScope
import event.dispatch.EventBus

/**
 * Single responsibility: delete a feed
 */
internal class FeedDeleter(
    private val viewModel: FeedListViewModel,
    private val feedId: Long
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        when (val response = FeedRepository.deleteFeedV2(feedId)){
            is JSuccess -> {
                //DELETE SUCCESS
                val index =
                    viewModel.feeds.indexOfFirst { it.feedId == feedId }
                // If the feed is already gone from the local list, nothing is emitted or posted.
                if (index < 0) return
                // The model and index are taken before removal, so observers get the position the
                // item held; for example, deleting the item at index 3 emits 3.
                val feedModel = viewModel.feeds[index]
                viewModel.feeds.removeAt(index)
                viewModel.removeLiveData.value = Resource.success(index, "")
                EventBus.getDefault().post(FeedPayloadState.Removed(scope, feedModel))
            }
            is JFailure -> {
                viewModel.removeLiveData.value =
                    Resource.error(null, response.failureMessage)
            }
            else -> {
                viewModel.removeLiveData.value = Resource.error(null, "")
            }
        }
    }
}
