/*
 * Binds each top-level comment row from the view model's comment list. A bind fills the avatar,
 * name, text and relative time, shows a delete button only for the signed-in user's non-cached
 * comments, and nests a reply list whose adapter reads the same view model by row position. Click
 * listeners receive the holder and the row's comment, and the holder exposes its outer adapter to
 * them. The view model's `comments` list must stay in step with the adapter's notifications,
 * because the count and every bind read it directly.
 */
package app.comment

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.pelvibex.LoginManager
import app.comment.delete.FeedDetailViewModel
import app.common.util.loadAvatar
import app.eventbus.ViewIds
import app.flag.animation.TimeFormatUtilsKt
import app.passport.helper.inflateLayoutDefault
import app.passport.helper.setVisibleOrGone
import com.iqiyi.flag.R
import com.iqiyi.flag.app.view.RoundImageView
import com.iqiyi.flag.data.local.db.entities.CommentBase
import unnamed.CommentUserClickListener

class CommentAdapter(
    val viewController: FeedDetailViewModel,
    val showEditAction: (CommentBase) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class CommentViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Set on every bind, so reading it before the holder's first bind throws
         * `UninitializedPropertyAccessException`.
         */
        lateinit var replyAdapter: ReplyCommentAdapter
        /**
         * Exposed as a plain JVM field so code that holds only the view holder can reach the
         * adapter and its view model.
         */
        @JvmField val outer = this@CommentAdapter
    }

    /**
     * Counts the view model's live list, so any change to `comments` needs a matching notify call
     * before the next layout.
     */
    override fun getItemCount(): Int = viewController.comments.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holderCast = holder as CommentViewHolder
        val commentWithReplies = viewController.comments[position]
        with(holder.itemView) {
            with(commentWithReplies) {
                findViewById<RoundImageView>(ViewIds.iv_comment_avatar).loadAvatar(userInfo?.icon)
                findViewById<TextView>(ViewIds.tv_comment_user).text = userInfo?.uname
                findViewById<TextView>(ViewIds.tv_comment_content).text = content
                findViewById<TextView>(ViewIds.tv_comment_time).text =
                    createTime?.let {
                        // A null `createTime` leaves the time text null, so the view shows
                        // nothing.
                        TimeFormatUtilsKt.formatRelativeTime(it, System.currentTimeMillis())
                    }
                findViewById<TextView>(ViewIds.tv_comment_delete).apply {
                    // Both conditions must hold: the comment's uid equals the signed-in uid, and
                    // the comment is not a local cached copy. A comment just published by this
                    // user is marked cached, so it shows no delete button.
                    setVisibleOrGone(userInfo?.uid == (LoginManager.userProfile?.uid) && !commentWithReplies.cached)
                    setOnClickListener(CommentDeleteClickListener(holderCast, commentWithReplies, position))
                }
                findViewById<RecyclerView>(ViewIds.rv_reply_comments).apply {
                    // Shown when the server reports replies or local cached replies exist, so a
                    // brand-new reply with `replyCount` 0 still appears.
                    setVisibleOrGone(commentWithReplies.replyCount > 0 || commentWithReplies.cachedReplies.isNotEmpty())
                    val linearLayoutManager = LinearLayoutManager(holder.itemView.context)
                    linearLayoutManager.orientation = LinearLayoutManager.VERTICAL //设置Recyclerview
                    layoutManager = linearLayoutManager
                    // A fresh reply adapter is made on every bind, keyed by this row's position,
                    // so a recycled holder never shows the previous row's replies.
                    holderCast.replyAdapter = ReplyCommentAdapter(viewController, position, CommentSelectAction(holderCast))
                    // Lets the reply list lay out fully inside the outer list instead of scrolling
                    // on its own.
                    isNestedScrollingEnabled = false
                    adapter = holderCast.replyAdapter
                }
            }
            // Avatar and user name share one listener
            val userClickListener = CommentUserClickListener(
                1,
                holderCast,
                commentWithReplies
            )
            findViewById<RoundImageView>(ViewIds.iv_comment_avatar).setOnClickListener(userClickListener)
            findViewById<TextView>(ViewIds.tv_comment_user).setOnClickListener(userClickListener)
            // Content taps use the same listener class with 0 instead of 1, so one class serves
            // both kinds of tap.
            findViewById<TextView>(ViewIds.tv_comment_content).setOnClickListener(
                CommentUserClickListener(
                    0,
                    holderCast,
                    commentWithReplies
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CommentViewHolder(inflateLayoutDefault(parent, R.layout.item_comment, false))
    }
}
