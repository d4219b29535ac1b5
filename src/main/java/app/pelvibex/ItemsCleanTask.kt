/*
 * Deletes the given reply entries through ReplyRepo and returns whatever deleteAndGetReplies
 * yields.
 */
package app.pelvibex

import app.data.repo.ReplyRepo
import com.iqiyi.flag.data.local.db.entities.CommentInfo
import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.cleanReplyItems(replies: List<CommentInfo>) =
    ReplyRepo.deleteAndGetReplies(replies)
