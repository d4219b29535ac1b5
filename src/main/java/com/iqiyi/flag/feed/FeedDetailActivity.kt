/*
 * Shows a single feed in detail on top of BaseXInteractionActivity, with FeedDetailViewModel as
 * its view model and FeedListViewModel as the view controller that holds the feed list, paging
 * state and current feed. onCreate first reads link extras through redirectManager: with a link id
 * it only sets the last seen position, otherwise it seeds the controller from intent extras. The
 * bindFeedItem override does per-feed setup once for each new feed id and refreshes the picture
 * serial and delete button on every call. Load-more is enabled, but it is closed at start when the
 * controller reports no more data.
 */
package com.iqiyi.flag.feed

import android.os.Bundle
import android.os.Handler
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import app.passport.helper.setVisible
import app.passport.helper.setVisibleOrGone
import com.iqiyi.flag.R
import app.pelvibex.LoginManager
import app.bulletin.detail.BaseXInteractionActivity
import app.bulletin.detail.FeedItemUpdater
import app.bulletin.detail.PicSerialUpdater
import com.iqiyi.flag.data.model.Feed
import com.iqiyi.flag.data.model.PageStats
import com.iqiyi.flag.data.model.PlayerPosition
import app.comment.delete.BackClickListener
import app.comment.delete.FeedDetailPresenterFactory
import app.link.LinkExtrasReader
import app.comment.delete.FeedListViewModel
import app.comment.delete.ReportDetailObserver
import app.device.util.FontManager
import app.pingback.PlayStats
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class FeedDetailActivity : BaseXInteractionActivity<FeedDetailViewModel, FeedListViewModel>() {

    override val viewModelClass: Class<FeedDetailViewModel> = FeedDetailViewModel::class.java

    override fun getViewControllerClass(): Class<FeedListViewModel> = FeedListViewModel::class.java

    override fun isLoadMoreEnabled(): Boolean = true

    override fun getCustomLayoutRes(): Int = R.layout.layout_feed_detail_top

    /**
     * Built lazily on first access, which happens in onCreate after super.onCreate has run.
     */
    val redirectManager by lazy {
        FeedDetailPresenterFactory(this).invoke() as LinkExtrasReader
    }

    /**
     * Binds the views for the given feed.
     */
    override fun bindFeedItem(feed: Feed, position: PlayerPosition) {
        // Per-feed setup runs on the first bind and whenever the feed id changes, so rebinding
        // the same feed skips it and only refreshes the picture serial and the delete button.
        if (viewController.currentFeedId != feed.feedId || !initialFeedBound) {
            initialFeedBound = true
            viewController.currentFeed = feed
            viewController.currentFeedId = feed.feedId ?: 0
            isOwnFeed = feed.userProfile != null && feed.userProfile?.uid == LoginManager.userProfile?.uid
            // pageStats is a property initialized at construction, so its rpage is available here.
            playStats = PlayStats(pageStats.rpage, feed.feedId, feed.userProfile?.uid, sourceSet)
            // feed info is hidden for states 2 and 3
            if (feed.state == 2 || feed.state == 3) {
                findViewById<ConstraintLayout>(R.id.cl_feed_info).setVisible(false)
                findViewById<TextView>(R.id.feed_pic_serial).setVisibleOrGone(false)
            } else {
                findViewById<ConstraintLayout>(R.id.cl_feed_info).setVisible(true)
                findViewById<TextView>(R.id.feed_pic_serial).setVisibleOrGone(feed.getFeedTypeEnum() == Feed.FeedType.MULTI_IMAGE)
                // A new Handler posts to the current thread's looper, so the feed item update runs
                // after this bind returns.
                Handler().post(FeedItemUpdater(this@FeedDetailActivity, feed))
                // The feed state is reset only for visible feeds, not for states 2 and 3.
                viewController.resetFeedState()
            }
        }
        // Runs on every bind, even for the same feed, because the position can differ between
        // calls.
        Handler().post(PicSerialUpdater(this@FeedDetailActivity, feed, position))
        // isOwnFeed keeps its value from the last feed change, so rebinding the same feed shows
        // the same delete state.
        findViewById<ImageView>(R.id.feed_delete).setVisibleOrGone(isOwnFeed)
    }

    override val pageStats: PageStats = PageStats("dynadetail_page", true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        redirectManager.loadLinkExtras()
        // A link id takes precedence, and the list extras in the intent are then ignored.
        if (redirectManager.hasLinkId()) {
            viewController.setLastSeenPosition(redirectManager.linkId)
        } else {
            // Missing extras fall back to index 0, hasMore true and a page size of 20.
            viewController.lastCount = intent.getLongExtra("feed_index", 0L)
            viewController.hasMore = intent.getBooleanExtra("feed_has_more", true)
            val list: ArrayList<Feed> = intent.getParcelableArrayListExtra("play_feed_list")
            viewController.feeds.addAll(list)
            viewController.pageSize = intent.getIntExtra("page_size", 20)
        }
        findViewById<ImageView>(R.id.feed_close).setOnClickListener(BackClickListener(this))

        findViewById<TextView>(R.id.feed_pic_serial).typeface = FontManager.INSTANCE.dinBoldTypeFace

        // Closes load-more up front when the passed list is the last page; on the link-id path,
        // the controller's own hasMore decides.
        if (!viewController.hasMore) {
            findViewById<SmartRefreshLayout>(R.id.srl_feed_list).finishLoadMoreWithNoMoreData()
        }
        // Passing the activity as lifecycle owner ties delivery of action results to its
        // lifecycle.
        viewController.actionResult.observe(this, ReportDetailObserver<Any>(this))
    }

    override fun onClick(v: View?) {

    }

    fun initCustomViews() {
    }

    fun initCustomListeners() {
    }

}
