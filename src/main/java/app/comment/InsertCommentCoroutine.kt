/*
 * Adds a newly posted comment to an open CommentSheetDialog. It raises the count first, then
 * awaits the coroutine matching the comment type. Top-level comments go to the head of
 * currentComments, and replies go to the head of their parent's cachedReplies. Finally the list
 * scrolls to the top.
 */
package app.comment

import android.support.v7.widget.RecyclerView
import app.pelvibex.CommentDeleteCoroutine
import app.pelvibex.ReplyDeleteCoroutine
import app.passport.helper.launchAsync
import com.iqiyi.flag.R
import com.iqiyi.flag.data.local.db.entities.CommentBase
import com.iqiyi.flag.data.local.db.entities.CommentInfo
import com.iqiyi.flag.data.local.db.entities.ReplyCommentInfo
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.insertComment(owner: CommentSheetDialog, comment: CommentBase) {
    // Counted before the type check, so a comment of neither type still raises the count.
    owner.commentCount++
    owner.updateCommentCount()
    if (comment is CommentInfo) {
        launchAsync { CommentDeleteCoroutine(comment).run() }.await()
        owner.addCommentToList(comment)
    } else if (comment is ReplyCommentInfo) {
        // The parent is the top-level comment whose id equals the reply's rootCommentId.
        val parentIndex = owner.viewController.currentComments.indexOfFirst { it.commentId == comment.rootCommentId }
        val parent = owner.viewController.currentComments[parentIndex]
        if (parent.replies == null) {
            parent.replies = mutableListOf()
        }
        launchAsync { ReplyDeleteCoroutine(comment).run() }.await()
        parent.cachedReplies.add(0, comment)
        // Only the parent's row is redrawn, at its index in currentComments.
        owner.adapter?.notifyItemChanged(parentIndex)
    }
    owner.contentView?.findViewById<RecyclerView>(R.id.rv_comment_list)?.let {
        it.scrollToPosition(0)
    }
    // The list now holds at least one entry, so the empty status is hidden.
    owner.setLoading(false)
}

private fun CommentSheetDialog.addCommentToList(comment: CommentInfo) {
    viewController.currentComments.add(0, comment)
    adapter?.notifyDataSetChanged()
}
