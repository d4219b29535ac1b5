/*
 * Deletes the listed comment ids with a timestamp through CommentRepo, returning the result of
 * deleteAndGetComments.
 */
package app.pelvibex

import app.data.repo.CommentRepo
import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.deleteCommentItems(
    comments: List<Long>,
    timestamp: Long
) = CommentRepo.deleteAndGetComments(comments, timestamp)
