/*
 * Shows the replies under one parent comment, the entry at index position in
 * viewController.comments, as a nested list. Rows list cached replies first, then server replies.
 * When hasMoreReplies is true, one footer row follows them. The item count, view type and binding
 * methods all read the parent comment from viewController again on each call. They therefore agree
 * only while that list keeps the same comment at that index.
 */
package app.comment

import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.common.util.loadAvatar
import app.passport.helper.getColorCompat
import app.passport.helper.inflateLayoutDefault
import app.passport.helper.setVisibleOrGone
import app.eventbus.ViewIds
import app.comment.delete.FeedDetailViewModel
import app.pelvibex.LoginManager
import app.flag.animation.TimeFormatUtilsKt
import com.iqiyi.flag.R
import com.iqiyi.flag.app.view.RoundImageView
import com.iqiyi.flag.data.local.db.entities.CommentBase
import com.iqiyi.flag.data.local.db.entities.CommentInfo
import kotlin.jvm.internal.Ref
import unnamed.ReplyUserClickListener

/**
 * position is the parent comment's index in viewController.comments, not an adapter position;
 * methods with their own position parameter reach it as this.position.
 */
class ReplyCommentAdapter(
    val viewController: FeedDetailViewModel,
    val position: Int,
    val showEditAction: (commentBase: CommentBase) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each holder exposes its enclosing adapter through outer.
     */
    inner class ReplyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) { @JvmField val outer = this@ReplyCommentAdapter }
    inner class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) { @JvmField val outer = this@ReplyCommentAdapter }

    /**
     * Returns 1 only for the slot after every cached and server reply, and only while a footer
     * exists; e.g. 1 cached plus 3 server replies with more pending puts the footer at position 4.
     */
    override fun getItemViewType(position: Int): Int {
        val hasMore = hasMoreReplies(viewController.comments[this.position])
        return if (hasMore) {
            val totalReply = getTotalReplyCount(viewController.comments[this.position])
            if (position == totalReply) {
                1
            } else {
                0
            }
        } else 0
    }

    /**
     * Any view type other than 0 gets the footer layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            ReplyViewHolder(inflateLayoutDefault(parent, R.layout.item_reply_comment, false))
        } else {
            FooterViewHolder(inflateLayoutDefault(parent, R.layout.item_comment_footer, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val commentInfo = viewController.comments[this.position]
        when (holder) {
            is ReplyViewHolder -> {
                val replies = viewController.comments[this.position]
                // Positions below cachedReplies.size pick a cached reply and later ones are offset
                // into replies, e.g. 2 cached and position 3 reads replies[1]; a null replies list
                // leaves replyInfo null.
                val replyInfo = if (position < replies.cachedReplies.size) {
                    replies.cachedReplies[position]
                } else {
                    replies.replies?.get(position - replies.cachedReplies.size)
                }
                val ivAvatar = holder.itemView.findViewById<RoundImageView>(ViewIds.iv_sub_comment_avatar)
                ivAvatar.loadAvatar(replyInfo?.userInfo?.icon)

                val tvUser = holder.itemView.findViewById<TextView>(ViewIds.tv_sub_comment_user)
                tvUser.text = replyInfo?.userInfo?.uname

                val tvContent = holder.itemView.findViewById<TextView>(ViewIds.tv_sub_comment_content)
                tvContent.text =
                    if (replyInfo?.replyCommentId == replyInfo?.rootCommentId) {
                        replyInfo?.content
                    } else {
                        val replyContent = String.format(
                            holder.itemView.context.getString(R.string.comment_reply),
                            replyInfo?.replyUserInfo?.uname,
                            replyInfo?.content
                        )
                        val textColorSpan = getColorCompat(holder.itemView.context, R.color.colorCommentReply)
                        val totalContentSpan =
                            SpannableString(replyContent).apply {
                                // Colors from index 2 up to but not including 3 plus the name
                                // length, e.g. a 3-letter name gives [2, 6) and a null name [2,
                                // 3); the range comes from fixed offsets, not from searching the
                                // text.
                                setSpan(
                                    ForegroundColorSpan(textColorSpan),
                                    2,
                                    3 + (replyInfo?.replyUserInfo?.uname?.length ?: 0),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                        totalContentSpan
                    }
                val tvTime = holder.itemView.findViewById<TextView>(ViewIds.tv_sub_comment_time)
                // A null createTime leaves the time text null; otherwise it is formatted relative
                // to the current clock.
                tvTime.text = replyInfo?.createTime?.let { TimeFormatUtilsKt.formatRelativeTime(it, System.currentTimeMillis()) }

                val tvDelete = holder.itemView.findViewById<TextView>(ViewIds.tv_sub_comment_delete)
                // Only the author of a reply that is already stored on the server may delete it
                tvDelete.setVisibleOrGone(
                    replyInfo?.userInfo?.uid == LoginManager.userProfile?.uid &&
                            replyInfo != null && !replyInfo.cached
                )
                tvDelete.setOnClickListener(ReplyDeleteClickListener(holder, replyInfo))
                // Avatar and name share one listener built with 1; the content text gets its own
                // built with 0.
                val userClickListener = ReplyUserClickListener(1, holder, replyInfo)
                ivAvatar.setOnClickListener(userClickListener)
                tvUser.setOnClickListener(userClickListener)
                tvContent.setOnClickListener(ReplyUserClickListener(0, holder, replyInfo))
            }
            is FooterViewHolder -> {
                // IntRef hands CommentClickListener a mutable status cell: 0 while server replies
                // remain unloaded, 1 once all are loaded.
                val commentStatus: Ref.IntRef = Ref.IntRef()
                commentStatus.element = 0
                val replyCount = commentInfo.replyCount
                val replies = commentInfo.replies
                val ctx = holder.itemView.context
                val tvFooter = holder.itemView.findViewById<TextView>(ViewIds.tv_footer)

                // The load-more text shows the unloaded count, e.g. replyCount 7 with 3 loaded
                // shows 4. The collapse branch is reached only when replyCount is above 3 and
                // every reply is loaded.
                if (replyCount > (replies?.size ?: 0)) {
                    commentStatus.element = 0
                    tvFooter.text = String.format(
                        ctx.getString(R.string.comment_load_more),
                        commentInfo.replyCount - (commentInfo.replies?.size ?: 0)
                    )
                    tvFooter.setTextColor(getColorCompat(ctx, R.color.colorCommentReply))
                    val drawable = ctx.resources.getDrawable(R.drawable.comment_icon_more)
                    tvFooter.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                } else {
                    commentStatus.element = 1
                    tvFooter.text = ctx.getString(R.string.comment_collapse)
                    tvFooter.setTextColor(getColorCompat(ctx, R.color.JTextMajor))
                    val drawable = ctx.resources.getDrawable(R.drawable.comment_icon_pack_up)
                    tvFooter.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                }
                tvFooter.setOnClickListener(CommentClickListener(holder, commentStatus, commentInfo))
            }
        }
    }

    /**
     * Adds one slot for the footer, e.g. 4 replies plus footer gives 5.
     */
    override fun getItemCount(): Int {
        return if (!hasMoreReplies(viewController.comments[position])) {
            getTotalReplyCount(viewController.comments[position])
        } else {
            getTotalReplyCount(viewController.comments[position]) + 1
        }

    }

    /**
     * Elvis binds tighter than >, so a null replies list compares against 0.
     */
    fun hasMoreReplies(comment: CommentInfo) =
        comment.replyCount > 3 || comment.replyCount > comment.replies?.size ?: 0

    /**
     * Counts replies held in memory, not replyCount, so the footer index follows what is loaded.
     */
    fun getTotalReplyCount(comment: CommentInfo): Int {
        return (comment.replies?.size ?: 0) + comment.cachedReplies.size
    }

}
