/*
 * Deletes a reply on the server and, once the server confirms it, also from local storage and from
 * the in-memory comment at position, then posts a (succeeded, position) pair on followState. As a
 * suspend (CoroutineScope) -> Unit, it can be passed as a coroutine block.
 */
package app.comment.delete

import app.pelvibex.SyncRequesterHolder
import app.pelvibex.deleteReplyByTimestamp
import app.passport.helper.launchAsync
import com.iqiyi.flag.data.remote.JSuccess
import com.iqiyi.flag.data.remote.utils.awaitOrError
import kotlinx.coroutines.CoroutineScope

class DeleteReplyBlock(
    private val viewModel: FeedDetailViewModel,
    @JvmField val commentId: Long,
    private val replyId: Long?,
    private val position: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (val success = SyncRequesterHolder.requester.deleteComment(commentId, replyId).awaitOrError()) {
            is JSuccess -> {
                // A null or false successData skips all local cleanup but still reaches the post
                // below.
                if (success.successData == true) {
                    // Awaited so that the local deletion finishes before the in-memory list
                    // changes.
                    launchAsync { deleteReplyByTimestamp(commentId) }.await()
                    if (viewModel.comments[position]?.replies?.find { it.commentId == commentId } != null) {
                        //正常API数据
                        viewModel.comments[position].replies?.removeAll { it.commentId == commentId }
                        // Only this branch lowers replyCount; removing a cached reply leaves the
                        // count unchanged.
                        viewModel.comments[position].replyCount = viewModel.comments[position].replyCount - 1
                    } else {
                        //以前的缓存数据可能出现
                        viewModel.comments[position].cachedReplies.removeAll { it.commentId == commentId }
                    }
                }
                viewModel.followState.postValue(Pair(success.successData ?: false, position))
            }
            else -> {
                viewModel.followState.postValue(Pair(false, position))
            }
        }
    }

}
