/*
 * Deletes a comment or reply on the server and reports the outcome through likeState as a pair of
 * (deleted, position). Only when the server answers with successData true are the local deletion
 * and the trace upload awaited, in that order, before matching comments are dropped from
 * owner.comments. A false or null successData, or any result that is not a JSuccess, reports
 * false.
 */
package app.comment.delete

import app.pelvibex.SyncRequesterHolder
import app.passport.helper.launchAsync
import app.pelvibex.TraceUploadCoroutine
import app.pelvibex.deleteCommentByTimestamp
import com.iqiyi.flag.data.remote.JSuccess
import com.iqiyi.flag.data.remote.utils.awaitOrError

suspend fun deleteCommentCoroutine(owner: FeedDetailViewModel, commentId: Long, replyId: Long?, position: Int) {
    val requester = SyncRequesterHolder.requester

    val deferred = requester.deleteComment(commentId, replyId)
    val result = deferred.awaitOrError()
    when (result) {
        is JSuccess -> {
            if (result.successData == true) {
                launchAsync { deleteCommentByTimestamp(commentId) }.await()
                launchAsync { TraceUploadCoroutine(commentId).run() }.await()
                owner.comments.removeAll { it.commentId == commentId }
            }
            // A null successData counts as not deleted, so JSuccess(null) yields Pair(false,
            // position).
            val commentDeleted = result.successData ?: false
            owner.likeState.value = Pair(commentDeleted, position)
        }
        else -> {
            owner.likeState.value = Pair(false, position)
        }
    }
}
