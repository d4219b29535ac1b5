/*
 * Requests the next page of replies for one comment and appends them to that comment's reply list.
 * The view model's feed must already be loaded, because its owner's uid goes into the request. If
 * the feed, the uid or the comment id is null, nothing happens. Success posts the given count to
 * commentCountResult, while failures and errors are posted to commentsResult.
 */
package app.comment.delete

import app.pelvibex.SyncRequesterHolder
import app.passport.helper.launchAsync
import app.pelvibex.deleteReplyByTimestamp
import com.iqiyi.flag.data.local.db.entities.CommentInfo
import com.iqiyi.flag.data.model.Resource
import com.iqiyi.flag.data.remote.JError
import com.iqiyi.flag.data.remote.JFailure
import com.iqiyi.flag.data.remote.JSuccess
import com.iqiyi.flag.data.remote.utils.awaitOrError

class ReplyLoader(
    private val viewModel: FeedDetailViewModel,
    private val comment: CommentInfo,
    private val count: Int,
) {

    suspend fun load() {
        val feed = viewModel.feed ?: return
        val userId = feed.userProfile?.uid ?: return
        val commentId = comment.commentId ?: return
        // The next page starts after the last reply already loaded
        val lastReply = comment.replies?.lastOrNull()
        // With no replies loaded yet, the createTime and commentId cursor values are both passed
        // as null.
        val response = SyncRequesterHolder.requester.getReplyList(
            viewModel.feedId,
            commentId,
            userId,
            10,
            lastReply?.createTime,
            lastReply?.commentId
        ).awaitOrError()
        when (response) {
            is JSuccess -> {
                response.successData?.list?.forEach {
                    val id = it.commentId ?: return@forEach
                    // Each deletion is awaited before the next starts, so they run one at a time,
                    // and replies without an id are skipped.
                    launchAsync { deleteReplyByTimestamp(id) }.await()
                }
                comment.replies?.addAll(response.data?.list ?: mutableListOf())
                viewModel.commentCountResult.postValue(Resource.success(count))
            }

            is JFailure -> {
                viewModel.commentsResult.postValue(
                    Resource.error(
                        null,
                        response.failureMessage,
                        response.failureCode
                    )
                )
            }

            is JError -> {
                viewModel.commentsResult.postValue(
                    Resource.error(
                        null,
                        response.throwable.toString()
                    )
                )
            }
        }
    }
}
