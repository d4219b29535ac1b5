/*
 * Deletes the feed for viewModel.feedId through FeedRepository and reports the outcome on
 * reportResult as a Resource with no data.
 */
package app.comment.delete

import app.pelvibex.FeedRepository
import com.iqiyi.flag.data.model.Resource
import com.iqiyi.flag.data.remote.JFailure
import com.iqiyi.flag.data.remote.JSuccess
import kotlinx.coroutines.CoroutineScope

class ResourceUpdateBlock(private val viewModel: FeedDetailViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A JFailure passes its failureMessage into the error; any other non-success result posts
        // an error with an empty message.
        when (val result = FeedRepository.deleteFeedV2(viewModel.feedId)) {
            is JSuccess -> viewModel.reportResult.postValue(Resource.success(null))
            is JFailure -> viewModel.reportResult.postValue(Resource.error(null, result.failureMessage))
            else -> viewModel.reportResult.postValue(Resource.error(null, ""))
        }
    }

}
