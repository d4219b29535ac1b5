/*
 * Loads replies for the given comments and appends them to oldList. When fetchTime is set, it
 * first rebuilds oldList from the comments those replies point to.
 */
package app.bulletin.detail

import app.data.repo.CommentRepo
import app.data.repo.ReplyRepo
import app.passport.helper.launchAsync
import com.iqiyi.flag.data.local.db.entities.CommentInfo

/**
 * 合并comment
 */
suspend fun mergeComments(
    comments: List<CommentInfo>, fetchTime: Boolean, oldList: MutableList<CommentInfo>, feedId: Long,
): MutableList<CommentInfo> {

    val loaded = launchAsync {
        ReplyRepo.deleteAndGetReplies(comments)
    }.await()

    if (fetchTime) {
        oldList.clear()
        // Replies without a commentId are looked up with id 0.
        val ids = loaded.map { it.commentId ?: 0L }
        val related = launchAsync {
            CommentRepo.deleteAndGetComments(ids, feedId)
        }.await()
        oldList.addAll(related)
    }
    // Replies go after the related comments; the same mutated oldList is returned.
    oldList.addAll(loaded)
    return oldList
}
