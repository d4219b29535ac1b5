/*
 * Shows a ranked bulletin feed. onCreate wires the back button, the feed list's recycler listener
 * and the observers for comments and page state. loadDetail fetches the detail in a coroutine.
 * onSizeChanged receives w as the selected page index. It shows a medal or a number for that rank
 * and starts loading only the player helpers whose comment matches that feed. A page index past
 * the last feed hides the rank and the feed info, and ends loading on every helper.
 */
package com.iqiyi.flag.bulletin

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.eventbus.ViewIds
import app.bulletin.detail.BaseXInteractionActivity
import e.k.f.B.feed.RankEndViewHolder
import app.bulletin.view.BulletinDetailCoroutine
import app.bulletin.view.CommentsObserver
import app.bulletin.view.DanmakuRecycleListener
import app.bulletin.view.EmptyPageObserver
import app.bulletin.view.FeedListViewModel
import app.device.util2.AppLog
import app.passport.helper.changeBaselineViewTopMargin
import app.passport.helper.getDrawableCompat
import app.passport.helper.launchCoroutine
import app.passport.helper.setVisible
import app.passport.helper.setVisibleOrGone
import com.iqiyi.flag.R
import com.iqiyi.flag.app.view.NestedRecyclerPager
import com.iqiyi.flag.data.model.PageStats
import java.lang.ref.WeakReference

class BulletinDetailActivity : BaseXInteractionActivity<BulletinDetailViewModel, FeedListViewModel>() {

    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    override val viewModelClass: Class<BulletinDetailViewModel>
        get() = BulletinDetailViewModel::class.java

    override fun getViewControllerClass(): Class<FeedListViewModel> {
        return FeedListViewModel::class.java
    }

    override fun getCustomLayoutRes(): Int {
        return R.layout.layout_bullitin_detail_top
    }

    /**
     * The coroutine gets this activity, so the fetched detail is delivered back to this screen.
     */
    override fun loadDetail() {
        launchCoroutine { BulletinDetailCoroutine(this@BulletinDetailActivity).run() }
    }

    override fun scrollFeedToTop() {
        findViewById<NestedRecyclerPager>(ViewIds.rv_feed_list).scrollToPosition(0)
    }

    override fun onClose() {
        finish()
    }

    /**
     * super.onCreate must run first, because the views looked up below and viewController are only
     * usable after it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewModel = viewController
        changeBaselineViewTopMargin(this, findViewById(ViewIds.gl_top))
        // The click is routed to onClick below, which handles only tv_title_back.
        findViewById<View>(ViewIds.tv_title_back).setOnClickListener(this)
        val recyclerView = findViewById<NestedRecyclerPager>(ViewIds.rv_feed_list)
        recyclerView.setRecyclerListener(DanmakuRecycleListener())
        // Both observers are registered with this activity as the owner, so their updates are
        // bound to its lifecycle.
        viewModel.commentsResult.observe(this, CommentsObserver<Any>(this))
        viewModel.pageStateChanged.observe(this, EmptyPageObserver<Any>(this))
    }

    override val pageStats = PageStats("undefined", true)

    /**
     * w is used as a page index into viewModel.feeds; h is only passed on to super.
     */
    override fun onSizeChanged(w: Int, h: Int) {
        AppLog.debug(BulletinDetailActivity::class.java, "page position selected: " + w)
        super.onSizeChanged(w, h)
        val viewModel = viewController
        // An index equal to or past feeds.size is the page after the last ranked feed.
        if (w < viewModel.feeds.size) {
            val dailyTaskTitleRank = findViewById<TextView>(ViewIds.tv_rank)
            dailyTaskTitleRank.setVisible(false)
            val ivRank = findViewById<ImageView>(ViewIds.iv_rank)
            ivRank.setVisible(true)
            // Ranks 0 to 2 get their own drawable and keep tv_rank hidden. For example, w = 5 gets
            // the generic drawable and tv_rank shows "6".
            when (w) {
                0 -> findViewById<ImageView>(ViewIds.iv_rank).setImageDrawable(getDrawableCompat(this@BulletinDetailActivity, R.drawable.ic_bulletin_first))
                1 -> findViewById<ImageView>(ViewIds.iv_rank).setImageDrawable(getDrawableCompat(this@BulletinDetailActivity, R.drawable.ic_bulletin_second))
                2 -> findViewById<ImageView>(ViewIds.iv_rank).setImageDrawable(getDrawableCompat(this@BulletinDetailActivity, R.drawable.ic_bulletin_third))
                else -> {
                    findViewById<ImageView>(ViewIds.iv_rank).setImageDrawable(getDrawableCompat(this@BulletinDetailActivity, R.drawable.ic_bulletin_fourth_or_more))
                    findViewById<TextView>(ViewIds.tv_rank).setVisible(true)
                    findViewById<TextView>(ViewIds.tv_rank).text = (w + 1).toString()
                }
            }

            val clFeedInfo = findViewById<View>(ViewIds.cl_feed_info)
            clFeedInfo.setVisible(true)
            // playerHelpers is locked so the list isn't iterated while another thread changes it;
            // cleared references are skipped by the safe calls.
            synchronized(playerHelpers) {
                for (helper in playerHelpers) {
                    // Only helpers bound to the selected feed start loading, and all others are
                    // ended, so at most the matching feed's players stay active.
                    if (helper.get()?.commentId == viewModel.feeds[w].feedId)
                        helper.get()?.onLoadStart()
                    else
                        helper.get()?.onLoadEnd()
                }
            }
        } else {
            val ivRank = findViewById<ImageView>(ViewIds.iv_rank)
            ivRank.setVisible(false)
            val tvRank = findViewById<TextView>(ViewIds.tv_rank)
            tvRank.setVisible(false)
            findViewById<TextView>(ViewIds.feed_pic_serial).setVisibleOrGone(false)
            val clFeedInfo = findViewById<View>(ViewIds.cl_feed_info)
            clFeedInfo.setVisible(false)
            // No feed is selected on this page, so every live helper is ended.
            synchronized(playerHelpers) {
                for (helper in playerHelpers) {
                    helper.get()?.onLoadEnd()
                }
            }
        }
    }

    /**
     * Held weakly, so this field alone doesn't keep the holder alive; set only through
     * setPlayerCallback.
     */
    var holderReference: WeakReference<RankEndViewHolder>? = null

    override fun setPlayerCallback(helperRefs: WeakReference<RankEndViewHolder>) {
        this.holderReference = helperRefs
    }

    override fun onClick(v: View?) {
        // A null view or any other id does nothing.
        when (v?.id) {
            R.id.tv_title_back -> {
                onBackPressed()
            }
            else -> {
            }
        }
    }

}
