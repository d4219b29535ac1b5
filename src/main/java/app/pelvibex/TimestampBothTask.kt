/*
 * Removes comments and then replies by feed, giving the same timestamp to both repositories.
 */
package app.pelvibex

import app.data.repo.CommentRepo
import app.data.repo.ReplyRepo
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.deleteCommentsAndReplies(timestamp: Long) {
    CommentRepo.deleteCommentsByFeed(timestamp)
    ReplyRepo.deleteRepliesByFeed(timestamp)
}
