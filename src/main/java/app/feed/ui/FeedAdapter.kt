/*
 * Shows one list built from two sources: publish-state rows take the first publishEntities.size
 * positions, and feed rows follow, indexed into feeds after subtracting that size. getItemViewType
 * picks the row type from that boundary. onCreateViewHolder inflates the matching layout and
 * stores the matching callback in the holder. onBindViewHolder passes that callback the item and
 * its index within its own list. Feed rows also send a pingback when they are attached to the
 * window.
 */
package app.feed.ui

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import app.passport.helper.inflateLayoutDefault
import app.pingback.ClickPingback
import passport.helper.PassportUtils
import com.iqiyi.flag.R
import com.iqiyi.flag.data.local.db.entities.PublishEntity
import com.iqiyi.flag.data.model.Feed

class FeedAdapter(
    val layoutId: Int,
    var feeds : List<Feed>,
    val publishEntities: List<PublishEntity>,
    val sourcePage: String?,
    val onBindFeedItem: (View, Feed, Int) -> Unit,
    val onBindPublishItem: ((View, PublishEntity, Int) -> Unit)?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    companion object {
        const val TYPE_PUBLISH = 1
        const val TYPE_FEED = 0
    }

    /**
     * The casts hold only because getItemViewType uses the same boundary. With 2 publish entities,
     * position 5 binds feeds[3] and passes index 3.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position < publishEntities.size) {
            val holder = holder as PublishHolder
            val publishEntity = publishEntities[position]
            // A null publish callback leaves the inflated row unbound.
            holder.publishBinder?.invoke(holder.itemView,  publishEntity, position)
            return
        }
        val holder = holder as FeedHolder
        val feed = feeds[position - publishEntities.size]
        holder.feedBinder.invoke(holder.itemView, feed, position - publishEntities.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_PUBLISH) {
            PublishHolder(
                inflateLayoutDefault(parent, R.layout.item_publish_state),
                onBindPublishItem
            )
        } else {
            FeedHolder(
                inflateLayoutDefault(parent, layoutId),
                onBindFeedItem
            )
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // A holder with no position reports -1, which is below publishEntities.size, so no
        // pingback is sent for it.
        val pos = holder.adapterPosition
        if (pos >= publishEntities.size) {
            ClickPingback.obtain().apply {
                rpage = sourcePage
                block2 = "dyna_blk"
                actType = PassportUtils.md5(hashCode().toString())
                itemList = feeds[pos - publishEntities.size].feedId.toString()
            }.send()
        }
    }

    override fun getItemCount(): Int {
        return feeds.size + publishEntities.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (position < publishEntities.size) {
            TYPE_PUBLISH
        } else {
            TYPE_FEED
        }
    }

    class FeedHolder(
        view: View,
        val feedBinder: ((View, Feed, Int) -> Unit)
    ) : RecyclerView.ViewHolder(view)

    class PublishHolder(
        view: View,
        val publishBinder: ((View, PublishEntity, Int) -> Unit)?
    ) : RecyclerView.ViewHolder(view)
}
