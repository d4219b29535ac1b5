/*
 * Shows a profile feed list that reacts to login state and to ongoing publish tasks. The factory
 * attaches a FeedPagingSource controller and page flags, onCreate registers a login observer, and
 * onViewCreated registers a publish listener and seeds publish items from the repository queue;
 * onDestroy removes both registrations. Each publish callback finds its item by publishId in
 * viewModel.publishEntities and hands the UI change to launchDefault. A finished upload's feed is
 * queued in pendingFeeds, and later refreshes drain that queue one entry at a time once the task
 * has left the publish queue.
 */
package app.feed.goal

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.CardView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.pelvibex.FeedRepository
import app.pelvibex.LoginManager
import app.device.util2.AppLog
import app.eventbus.ViewIds
import app.feed.publish.PublishListener
import app.core.flag.feed.publish.PublishManager
import app.feed.ui.BaseProfileFeedFragment
import app.passport.helper.launchDefault
import app.passport.helper.setVisibleOrGone
import com.iqiyi.flag.R
import com.iqiyi.flag.app.view.LoginGuideView
import com.iqiyi.flag.data.local.db.entities.PublishEntity
import com.iqiyi.flag.data.model.Feed
import com.iqiyi.pizza.arch.viewcontroller.ViewControllerOwner
import java.lang.ref.WeakReference
import java.util.LinkedList

class GoalFeedFragment : BaseProfileFeedFragment(), LoginManager.LoginObserver, PublishListener {

    companion object {
        fun newInstance(
            viewControllerOwner: ViewControllerOwner,
            isSelfPage: Boolean,
            lastFeedId: Long?
        ): GoalFeedFragment {
            AppLog.debug(GoalFeedFragment::class.java, "newInstance, userId: $lastFeedId")
            val fragment = GoalFeedFragment()
            fragment.viewModel = viewControllerOwner.getController(FeedPagingSource::class.java)
            fragment.selfPage = isSelfPage
            fragment.lastFeedId = lastFeedId
            // userId receives a page label chosen by isSelfPage rather than an id, while the
            // caller's id goes into lastFeedId.
            fragment.userId = if (isSelfPage) "self_page" else "myhome_page"
            fragment.autoPlayEnabled = false

            return fragment
        }
    }

    private var selfPage: Boolean = false
    // Feeds of finished publish tasks, waiting to replace their publish item on the next refresh
    private var pendingFeeds = LinkedList<Pair<Long, Feed>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LoginManager.addObserver(this)
    }

    override fun onError() {
    }

    /**
     * The adapter is only notified when the list actually held feeds.
     */
    override fun onLogout() {
        if (selfPage) {
            showLoginGuideView(true)
        }
        videoPlayer.release()
        viewModel?.feeds?.let { feeds ->
            if (feeds.isNotEmpty()) {
                feeds.clear()
                adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onLoginSuccess() {
        if (selfPage) {
            AppLog.debug(GoalFeedFragment::class.java, "onLogin, userId: ${LoginManager.sessionId}")
            // A missing or non-numeric session id leaves lastFeedId null.
            lastFeedId = LoginManager.sessionId?.toLongOrNull()
            showLoginGuideView(false)
        }
        // Both page kinds reload after login, not only the self page.
        refreshData()
    }

    override val fetchEnabled: Boolean
        get() = !selfPage || LoginManager.isLoggedIn

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<LoginGuideView>(ViewIds.lgv_feed_list).guideTipsResId = R.string.login_guide_feed_list
        if (!LoginManager.isLoggedIn && selfPage) {
            showLoginGuideView(true)
        }
        // The listener is passed as a WeakReference, and onDestroy removes it again.
        PublishManager.INSTANCE.addListener(WeakReference<PublishListener>(this))
        // Publish items are ordered with PublishIdComparator before they are shown.
        updatePublishList(FeedRepository.publishQueue.sortedWith(PublishIdComparator()))
    }

    fun showLoginGuideView(visible: Boolean) {
        val guideView = view?.findViewById<LoginGuideView>(ViewIds.lgv_feed_list)
        AppLog.debug(GoalFeedFragment::class.java, "showLoginGuideView: $visible, LoginGuideView: $guideView")
        guideView?.setVisibleOrGone(visible)
    }

    override fun onDestroy() {
        super.onDestroy()
        LoginManager.removeObserver(this)
        PublishManager.INSTANCE.removeListener(this)
    }

    /**
     * Only the head of pendingFeeds is checked per call. Example: if the head id is 7 and the
     * queue holds ids 5 and 7, the task is still queued, so the publish list is rebuilt as usual;
     * if the queue holds only 5, the item for 7 is removed, the head is dropped and the method
     * returns without rebuilding.
     */
    override fun onRefresh() {
        if (!pendingFeeds.isEmpty()) {
            val publishEntities = FeedRepository.publishQueue
            if (publishEntities.none { it.publishId == pendingFeeds.first().first }) {
                val feedItemIndex =
                    viewModel?.publishEntities?.indexOfFirst { it.publishId == pendingFeeds.first().first }
                launchDefault { removePublish(this, this@GoalFeedFragment, feedItemIndex) }
                pendingFeeds.removeFirst()
                return
            }
        }
        updatePublishList(FeedRepository.publishQueue.sortedWith(PublishIdComparator()))
        launchDefault { clearItem(this, this@GoalFeedFragment) }
    }

    override fun onEntityUpdated(entity: PublishEntity) {
        // Falls back to -1 when there is no viewModel, so updates for unknown tasks are ignored.
        val publishItemIndex = viewModel?.publishEntities?.indexOfFirst { it.publishId == entity.publishId } ?: -1
        if (publishItemIndex >= 0) {
            launchDefault { updateProgress(this, this@GoalFeedFragment, publishItemIndex, entity) }
        }
    }

    override fun onEntityRemoved(entity: PublishEntity) {
        val publishItemIndex = viewModel?.publishEntities?.indexOfFirst { it.publishId == entity.publishId } ?: -1
        if (publishItemIndex >= 0) {
            launchDefault { notifyItem(this, publishItemIndex, this@GoalFeedFragment) }
        }
    }

    override fun onEntityFeedUpdated(entity: PublishEntity, feed: Feed) {
        val publishItemIndex = viewModel?.publishEntities?.indexOfFirst { it.publishId == entity.publishId } ?: -1
        if (publishItemIndex >= 0) {
            // The feed is queued before the item is redrawn, so a later refresh can swap the
            // publish item for it.
            pendingFeeds.add(Pair(entity.publishId, feed))
            launchDefault {
                notifyFeed(this, publishItemIndex, this@GoalFeedFragment, entity, feed)
            }
        }
    }

    override fun onEntityCancelled(entity: PublishEntity) {
    }

    /**
     * Switches a clicked item into the goal layout by hiding the day tag under the avatar and
     * showing the goal card.
     */
    override fun onFeedClick(view: View, feed: Feed) {
        // 修改顶部天数显示
        view.findViewById<TextView>(ViewIds.tv_goal_days_under_avatar).setVisibleOrGone(false)
        view.findViewById<View>(ViewIds.v_goal_days_tag_under_avatar).setVisibleOrGone(false)
        // goal-信息
        view.findViewById<CardView>(ViewIds.cv_goal).setVisibleOrGone(true)
        // 日常习惯/挑战目标
        when (feed.boundType) {
            // boundType 0 shows the goal days and name, and any other value shows the task info
            // instead.
            0 -> {
                view.findViewById<TextView>(ViewIds.tv_goal_days).setVisibleOrGone(true)
                view.findViewById<TextView>(ViewIds.tv_goal_name).setVisibleOrGone(true)
                view.findViewById<TextView>(ViewIds.tv_task_info).setVisibleOrGone(false)
            }
            else -> {
                view.findViewById<TextView>(ViewIds.tv_goal_days).setVisibleOrGone(false)
                view.findViewById<TextView>(ViewIds.tv_goal_name).setVisibleOrGone(false)
                view.findViewById<TextView>(ViewIds.tv_task_info).setVisibleOrGone(true)
            }
        }
        // 点赞icon位置
        val layoutParams = view.findViewById<ImageView>(ViewIds.iv_clap).layoutParams as ConstraintLayout.LayoutParams
        // Ties the top of the clap icon to the goal card, so it moves with the card.
        layoutParams.topToTop = R.id.cv_goal
        view.findViewById<ImageView>(ViewIds.iv_clap).layoutParams = layoutParams
    }
}
