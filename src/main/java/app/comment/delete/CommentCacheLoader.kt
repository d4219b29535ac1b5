/*
 * Calls ReplyRepo.deleteAndGetReplies on the given comments. In cache mode it then fetches the
 * feed's comments for those replies' ids, marks them cached, and refills resultList with them
 * followed by the replies.
 */
package app.comment.delete

import app.data.repo.CommentRepo
import app.data.repo.ReplyRepo
import app.passport.helper.launchAsync
import com.iqiyi.flag.data.local.db.entities.CommentInfo

class CommentCacheLoader(
    private val comments: List<CommentInfo>,
    private val fromCache: Boolean,
    private val resultList: MutableList<CommentInfo>,
    private val feedId: Long,
) {

    suspend fun load(): MutableList<CommentInfo> {
        val tempList = launchAsync { ReplyRepo.deleteAndGetReplies(comments) }.await()
        if (fromCache) {
            // Cache mode discards whatever resultList already held, while the other branch keeps
            // it and appends.
            resultList.clear()
            // A reply with a null commentId maps to 0L instead of being skipped.
            val ids = tempList.map { it.commentId ?: 0L }
            val list = launchAsync { CommentRepo.deleteAndGetComments(ids, feedId) }.await()
            list.forEach {
                it.cached = true
            }
            // Cached comments go before the loaded ones
            resultList.addAll(list)
            resultList.addAll(tempList)
        } else {
            resultList.addAll(tempList)
        }
        return resultList
    }
}
