/*
 * Sends the dialog's mention-box text as a new comment, or as a reply when `repliedComment` is
 * set, and suspends until the server answers. On success it clears the box, enriches the returned
 * data with the local feed and the current user's profile, and marks it cached. It then passes it
 * to `onCommentReply` and expands the comment panel. Two specific response codes and any other
 * failure each show their own toast. It must run in a coroutine while the dialog's view exists,
 * because `requireView` is called before and after the request.
 */
package app.comment

import android.widget.ImageView
import app.pelvibex.LoginManager
import app.pelvibex.SyncRequesterHolder
import app.eventbus.ViewIds
import app.passport.helper.showToast
import app.ui.base.requireView
import com.iqiyi.flag.R
import com.iqiyi.flag.app.view.mentions.edit.MentionEditText
import com.iqiyi.flag.data.local.db.entities.CommentInfo
import com.iqiyi.flag.data.local.db.entities.CommentPublishParam
import com.iqiyi.flag.data.local.db.entities.CommentUser
import com.iqiyi.flag.data.local.db.entities.ReplyCommentInfo
import com.iqiyi.flag.data.remote.JSuccess
import com.iqiyi.flag.data.remote.utils.awaitOrError

suspend fun EditCommentDialog.publishComment() {
    val editText = requireView().findViewById<MentionEditText>(ViewIds.et_comment)
    val content = editText.text.toString()
    // The third value is the replied comment's id, which is null for a top-level comment.
    val param = CommentPublishParam(
        feedId,
        content,
        repliedComment?.commentId
    )

    val sendView = requireView().findViewById<ImageView>(ViewIds.iv_send)
    // The send button is disabled before the request suspends, so it can't be tapped again while
    // the request is pending.
    sendView.isEnabled = false
    val response = SyncRequesterHolder.requester.publishComment(param).awaitOrError()

    if (response is JSuccess) {
        // A null context, such as a detached dialog, skips the toast but still runs the rest of
        // the branch.
        context?.showToast(if (repliedComment == null) R.string.comment_publish_success else R.string.reply_publish_success)
        // 清空输入框
        editText.setText("")
        val userProfile = LoginManager.userProfile
        if (repliedComment == null) {
            // Publish new comment
            with(response.successData) {
                // The server result is filled in with local feed, goal and user data, so the
                // caller can show it without another fetch.
                this?.feedId = this@publishComment.feedId
                this?.goalId = this@publishComment.feed?.goalInfo?.goalSeId
                this?.userInfo = CommentUser(
                    userProfile?.uid,
                    userProfile?.nickname,
                    userProfile?.avatar
                )
                // Marks the entry as a local copy, and `CommentAdapter` hides the delete button
                // for such entries.
                this?.cached = true
            }
            // Invoked even when `successData` is null, so the callback must accept null.
            onCommentReply?.invoke(response.successData)
        } else {
            // Publish reply
            with(response.successData) {
                if (this != null) {
                    // The reply is built from the returned id, time and text, plus the feed
                    // owner's uid and the replied comment's author.
                    val replyInfo = ReplyCommentInfo(
                        commentId,
                        createTime,
                        this.content,
                        CommentUser(
                            userProfile?.uid,
                            userProfile?.nickname,
                            userProfile?.avatar
                        ),
                        this@publishComment.feedId,
                        this@publishComment.feed?.goalInfo?.goalSeId,
                        this@publishComment.feed?.userProfile?.uid,
                        repliedComment?.commentId,
                        // Root of the thread: the replied comment itself, or its own root
                        (if (repliedComment is CommentInfo) repliedComment?.commentId else (repliedComment as ReplyCommentInfo).rootCommentId),
                        repliedComment?.userInfo,
                        true
                    )
                    // Unlike a new comment, a reply reaches the callback only when the server
                    // returned data.
                    onCommentReply?.invoke(replyInfo)
                }
            }
        }
        // 展开评论栏
        EditCommentDialog.setExpanded(this, true)

    } else if (response.code == "I60001") {
        context?.showToast(R.string.comment_offline)
        return
    } else if (response.code == "I40006") {
        // 重复评论提示
        context?.showToast(R.string.comment_duplicate)
        return
    } else {
        // Any other code gets the generic failure toast, worded for a comment or a reply by
        // whether `repliedComment` is null.
        context?.showToast(if (repliedComment == null) R.string.comment_publish_fail else R.string.reply_publish_fail)
    }
}
