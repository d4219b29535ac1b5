/*
 * Handles a tap on the comment input, and does nothing unless PelviBexManager.isCommentAllowed()
 * is true. When allowed, it waits for LoginManager.loginSuspend to return and then opens a reply
 * to the selected comment on the current feed.
 */
package app.bulletin.detail

import android.view.View
import app.pelvibex.PelviBexManager
import app.pelvibex.LoginManager
import app.common.util.applyActivityHash
import app.pingback.EventPingback
import kotlinx.coroutines.CoroutineScope

internal class CommentInputClickContinuation(val fragment: BaseXInteractionActivity<*, *>) {
    open suspend fun invoke(scope: CoroutineScope, it: View) {
        if (PelviBexManager.isCommentAllowed()) {
            LoginManager.loginSuspend(fragment)
            fragment.viewController.currentFeed?.let {
                fragment.replyComment(it, fragment.selectedComment)
            }

            // The click pingback goes out whenever comments are allowed, even when currentFeed is
            // null and no reply was opened.
            val pb = EventPingback.obtain()
            pb.rpage = fragment.pageStats.rpage
            pb.block3 = "commentinput_blk"
            pb.rseat = "input_click"
            pb.applyActivityHash(fragment)
            pb.send()
        }
    }
}
