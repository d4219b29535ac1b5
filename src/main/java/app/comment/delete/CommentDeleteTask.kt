/*
 * Opens the comment dialog for one comment after checking that commenting is allowed and
 * suspending until login completes.
 */
package app.comment.delete

import app.pelvibex.PelviBexManager
import app.pelvibex.LoginManager
import com.iqiyi.flag.data.local.db.entities.CommentBase
import com.iqiyi.flag.feed.FeedInfoActivity

class CommentDeleteTask(private val host: CommentSubmitAction, private val comment: CommentBase) {

    suspend fun execute() {
        if (!PelviBexManager.isCommentAllowed()) return
        LoginManager.loginSuspend(host.activity)
        host.activity.onCommentSelectedChanged(comment)
        // With no loaded feed, the selection still changes but no dialog is shown.
        host.activity.viewController.feed?.let {
            host.activity.selectedComment = comment
            host.activity.showCommentDialog(it, comment)
        }
    }
}
