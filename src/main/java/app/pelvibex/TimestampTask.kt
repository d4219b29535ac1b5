/*
 * Deletes one reply by passing the timestamp to ReplyRepo.deleteReplyById.
 */
package app.pelvibex

import app.data.repo.ReplyRepo
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.deleteReplyByTimestamp(timestamp: Long) {
    ReplyRepo.deleteReplyById(timestamp)
}
