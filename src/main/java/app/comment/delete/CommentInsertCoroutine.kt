/*
 * Inserts a newly posted comment or reply into the activity's comment list and scrolls the list
 * back to the top. A top-level CommentInfo waits for CommentDeleteCoroutine to finish, then goes
 * to the front of viewController.comments and the whole adapter is refreshed. A ReplyCommentInfo
 * waits for ReplyDeleteCoroutine, then goes to the front of its root comment's cachedReplies, and
 * only that row is refreshed. Any other CommentBase is not inserted; the list is only scrolled.
 */
package app.comment.delete

import android.support.v7.widget.RecyclerView
import app.eventbus.ViewIds
import app.passport.helper.launchAsync
import app.pelvibex.CommentDeleteCoroutine
import app.pelvibex.ReplyDeleteCoroutine
import com.iqiyi.flag.data.local.db.entities.CommentBase
import com.iqiyi.flag.data.local.db.entities.CommentInfo
import com.iqiyi.flag.data.local.db.entities.ReplyCommentInfo

suspend fun commentInsertCoroutine(comment: CommentBase, owner: CommentPostedAction) {
    when (comment) {
        is CommentInfo -> {
            launchAsync { CommentDeleteCoroutine(comment).run() }.await()
            // Adding at index 0 shows the new comment first, where the later scrollToPosition(0)
            // brings the view.
            owner.owner.activity.viewController.comments.add(0, comment)
            owner.owner.activity.commentAdapter?.notifyDataSetChanged()
            val recyclerView = owner.owner.activity.findViewById(
                ViewIds.rv_comment
            ) as RecyclerView
            recyclerView.scrollToPosition(0)
            return
        }
        is ReplyCommentInfo -> {
            val replyComment = comment

            val comments = owner.owner.activity.viewController.comments
            // index of the root comment this reply belongs to
            val index = comments.indexOfFirst { it.commentId == replyComment.rootCommentId }

            val curComment = owner.owner.activity.viewController.comments[index]
            // replies is set to an empty list when it is null, but the reply itself is added to
            // cachedReplies.
            if (curComment.replies == null) {
                curComment.replies = ArrayList()
            }
            launchAsync { ReplyDeleteCoroutine(replyComment).run() }.await()
            curComment.cachedReplies.add(0, replyComment)
            // Only the root comment's row changes, so a single item refresh at its index is
            // enough.
            owner.owner.activity.commentAdapter?.notifyItemChanged(index)
            val recyclerView = owner.owner.activity.findViewById(
                ViewIds.rv_comment
            ) as RecyclerView
            recyclerView.scrollToPosition(0)
            return
        }
        else -> {
            val recyclerView = owner.owner.activity.findViewById(
                ViewIds.rv_comment
            ) as RecyclerView
            recyclerView.scrollToPosition(0)
        }
    }

}
