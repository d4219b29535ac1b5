/*
 * Clears all stored comments first, then all stored replies, through their repositories.
 */
package app.pelvibex

import app.data.repo.CommentRepo
import app.data.repo.ReplyRepo
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.clearCaches() {
    CommentRepo.deleteAllComments()
    ReplyRepo.deleteAllReplies()
}
