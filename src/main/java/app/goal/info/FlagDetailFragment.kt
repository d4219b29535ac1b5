/*
 * A goal-scoped profile feed that shows the goal's pending publishes from
 * FeedRepository.publishQueue and keeps their list items in step with PublishManager callbacks. It
 * registers itself as a listener when its view is created and unregisters in onDestroy. Progress
 * callbacks redraw one item's progress. A finished-feed callback queues a (publishId, feed) pair
 * that onRefresh consumes once that publish has left the queue. Each callback finds the item's
 * position by publishId in the view model's publish entities and does nothing when the id is
 * absent.
 */
package app.goal.info

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.CardView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.pelvibex.FeedRepository
import app.eventbus.ViewIds
import app.feed.publish.PublishListener
import app.core.flag.feed.publish.PublishManager
import app.feed.ui.BaseProfileFeedFragment
import app.passport.helper.isVisible
import app.passport.helper.launchDefault
import app.passport.helper.setVisibleOrGone
import com.iqiyi.flag.R
import com.iqiyi.flag.data.local.db.entities.PublishEntity
import com.iqiyi.flag.data.model.Feed
import com.iqiyi.pizza.arch.viewcontroller.ViewControllerOwner
import java.lang.ref.WeakReference
import java.util.LinkedList
import kotlinx.coroutines.delay

class FlagDetailFragment : BaseProfileFeedFragment(),
    PublishListener {
    companion object {
        fun newInstance(
                viewModel: ViewControllerOwner,
                goalId: Long?
        ): FlagDetailFragment {
            // goalId becomes lastFeedId, the filter that filterPublishes and onRefresh apply to
            // the publish queue.
            return FlagDetailFragment().apply {
                this.viewModel = viewModel.getController(PagedFeedSource::class.java)
                lastFeedId = goalId
                userId = "flagdetail_page"
            }
        }
    }

    override fun onEntityUpdated(entity: PublishEntity) {
        val index = viewModel?.getPublishEntities()?.indexOfFirst { it.publishId == entity.publishId }
                .takeIf { it != null && it >= 0 }
        index?.let {
            launchDefault {
                updateProgress(it, entity.progress)
            }
        }
    }

    override fun onEntityFeedUpdated(entity: PublishEntity, feed: Feed) {
        val index = viewModel?.getPublishEntities()?.indexOfFirst { it.publishId == entity.publishId }
                .takeIf { it != null && it >= 0 }
        index?.let {
            // The pair is only recorded here; onRefresh reads the head of this queue later.
            pendingUpdates.add(entity.publishId to feed)
            launchDefault {
                adapter?.notifyItemChanged(it)
            }
        }
    }

    override fun onEntityRemoved(entity: PublishEntity) {
        val idx = viewModel?.getPublishEntities()?.indexOfFirst { it ->
            it.publishId == entity.publishId
        }.takeIf { it != null && it >= 0 }
        idx?.let { index ->
            launchDefault {
                // Only redraws the item; the list entry itself is dropped by onRefresh or the next
                // filterPublishes.
                adapter?.notifyItemChanged(index)
            }
        }
    }

    override fun onEntityCancelled(entity: PublishEntity) {
    }

    override fun findGoalDaysTagView(itemView: View): View {
        return itemView.findViewById(ViewIds.v_goal_days_tag_under_avatar)
    }

    override fun onFeedClick(itemView: View, item: Feed) {
        val v = isVisible(itemView.findViewById<CardView>(ViewIds.cv_feed_player))
        // The clap icon is anchored below the video card when it is visible, otherwise below the
        // picture grid.
        val feed = if (v) R.id.cv_feed_player else R.id.picture_grid_feeds
        itemView.findViewById<TextView>(ViewIds.tv_goal_days_under_avatar).setVisibleOrGone(true)
        itemView.findViewById<View>(ViewIds.v_goal_days_tag_under_avatar).setVisibleOrGone(true)
        itemView.findViewById<CardView>(ViewIds.cv_goal).setVisibleOrGone(false)

        val layoutParams = itemView.findViewById<ImageView>(ViewIds.iv_clap)
                .layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topToBottom = feed
        itemView.findViewById<ImageView>(ViewIds.iv_clap).layoutParams = layoutParams
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        PublishManager.INSTANCE.addListener(WeakReference<PublishListener>(this))
        filterPublishes()
    }

    override fun onRefresh() {
        // the oldest pending publish has left the queue: drop its item and reload
        if (pendingUpdates.isNotEmpty()) {
            val repo = FeedRepository
            val publishes = repo.publishQueue.filter { it.goalId == lastFeedId }
            // Example: the head pending id is 7 and the goal's queue holds ids 9 and 8, so every
            // id differs and the item for 7 is removed.
            if (publishes.isEmpty() || publishes.all { it.publishId != pendingUpdates.first().first }) {
                val idx = viewModel?.getPublishEntities()?.indexOfFirst { it.publishId == pendingUpdates.first().first }
                        .takeIf { it != null && it >= 0 }
                launchDefault {
                    idx?.let {
                        viewModel?.getPublishEntities()?.removeAt(it)
                        adapter?.notifyItemRemoved(it)
                    }
                    // refreshData runs 200 ms after the removal notice, inside the same coroutine.
                    delay(200)
                    refreshData()
                }
                // This runs before the launched block, which already captured idx. Only one
                // pending entry is consumed per refresh, and the return skips the full refilter.
                pendingUpdates.removeFirst()
                return
            }
        }

        filterPublishes()
        launchDefault {
            adapter?.notifyDataSetChanged()
        }
    }

    fun filterPublishes() {
        val repo = FeedRepository
        val publishes = repo.publishQueue.filter { it.goalId == lastFeedId }
        // The goal's publishes are ordered with PublishIdDescendingComparator before
        // updatePublishList receives them.
        updatePublishList(publishes.sortedWith(PublishIdDescendingComparator()))
    }

    override fun onDestroy() {
        super.onDestroy()
        PublishManager.INSTANCE.removeListener(this)
    }

    /**
     * FIFO of (publishId, feed) pairs; only the head is examined, and only in onRefresh.
     */
    private val pendingUpdates = LinkedList<Pair<Long, Feed>>()
}
