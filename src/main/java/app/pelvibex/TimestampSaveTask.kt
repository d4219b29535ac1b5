/*
 * Deletes one comment by passing the timestamp to CommentRepo.deleteCommentById.
 */
package app.pelvibex

import app.data.repo.CommentRepo
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.deleteCommentByTimestamp(timestamp: Long) {
    CommentRepo.deleteCommentById(timestamp)
}
