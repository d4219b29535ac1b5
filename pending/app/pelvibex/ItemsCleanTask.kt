package app.pelvibex

import app.data.repo.ReplyRepo
import kotlinx.coroutines.CoroutineScope

/**
 * Returns whatever ReplyRepo.deleteAndGetReplies yields for the given replies.
 */
private suspend fun CoroutineScope.cleanReplyItems(replies: List<ReplyCommentInfo>) =
    ReplyRepo.deleteAndGetReplies(replies)
