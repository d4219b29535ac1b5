package app.bulletin.detail

import android.view.View
import app.pelvibex.PelviBexManager
import app.pelvibex.LoginManager
import app.common.util.applyActivityHash
import app.pingback.JClickPingbackModel
import kotlinx.coroutines.CoroutineScope

internal class CommentInputClickContinuation(val fragment: BaseXInteractionActivity) {
    open suspend fun invoke(scope: CoroutineScope, it: View) {
        // Nothing happens, not even the pingback, unless the fetched strategy returns true.
        if (PelviBexManager.fetchStrategyDeferred()) {
            // Login is awaited before the comment is submitted for the current feed.
            LoginManager.loginSuspend(fragment)
            fragment.viewController2.currentFeed?.let {
                fragment.submitCommentFor(feed = it, at = fragment.selectedComment)
            }

            val pb = JClickPingbackModel.obtain()
            pb.rpage = fragment.pageStats.rpage
            pb.block3 = "commentinput_blk"
            pb.rseat = "input_click"
            pb.applyActivityHash(fragment)
            pb.send()
        }
    }
}
