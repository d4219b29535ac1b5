/*
 * Copies a feed's like state and formatted like and comment counts into the holder activity's
 * views and, for the viewer's own feed, re-anchors the delete icon. As a Runnable that touches
 * views, it is meant to be posted to the UI thread.
 */
package app.bulletin.detail

import android.support.constraint.ConstraintLayout
import android.widget.ImageView
import android.widget.TextView
import app.eventbus.ViewIds
import app.ui.job.FormatUtilsKt
import app.passport.helper.isVisible
import com.iqiyi.flag.R
import com.iqiyi.flag.data.model.Feed

class FeedItemUpdater constructor(
    private val holder: BaseXInteractionActivity<*, *>,
    private val feed: Feed
) : Runnable {
    override fun run() {
        // A null likedByUser counts as not liked, so the like count is shown unselected.
        holder.findViewById<TextView>(ViewIds.tv_like_count).isSelected = feed.likedByUser ?: false
        holder.findViewById<TextView>(ViewIds.tv_like_count).text = FormatUtilsKt.formatCount(feed.statistics?.likeCount, "", true)
        holder.findViewById<TextView>(ViewIds.tv_comment_count).text = FormatUtilsKt.formatCount(feed.statistics?.commentCount, "", true)

        if (holder.isOwnFeed) {
            val ivDelete = holder.findViewById<ImageView>(ViewIds.feed_delete)
            val lpDelete = ivDelete.layoutParams as ConstraintLayout.LayoutParams
            val serialView = holder.findViewById<TextView>(ViewIds.feed_pic_serial)
            // Anchor the delete icon next to the picture serial when it is shown, otherwise to the parent
            if (isVisible(serialView)) {
                lpDelete.endToStart = R.id.feed_pic_serial
                // The other end constraint is cleared so that only one end anchor applies at a
                // time.
                lpDelete.endToEnd = ConstraintLayout.LayoutParams.UNSET
                lpDelete.marginEnd = holder.resources.getDimensionPixelSize(R.dimen.px28)
            } else {
                lpDelete.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                lpDelete.endToStart = ConstraintLayout.LayoutParams.UNSET
                lpDelete.marginEnd = holder.resources.getDimensionPixelSize(R.dimen.px32)
            }
            // Reassigning the layout params makes the view request a new layout with the changed
            // constraints.
            ivDelete.layoutParams = lpDelete
        }
    }
}
