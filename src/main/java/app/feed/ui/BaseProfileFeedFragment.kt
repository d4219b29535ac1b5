/*
 * A base fragment that shows one user's feed list in a RecyclerView and auto-plays a single shared
 * video player on the item that is most visible. onViewCreated builds the adapter over the view
 * model's feeds, wires scroll, refresh and load-more listeners, observes the view model's LiveData
 * and starts the first load through refreshData. autoPlayVisible picks the item to play, moves
 * videoPlayer onto that item's ListPlayerView, records it in playingPosition and queues nearby
 * video URLs in the ProgramsManager pool named by programPoolId. Lifecycle and visibility
 * callbacks pause, resume or release that same player, and onDestroy removes the pool.
 */
package app.feed.ui

import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.arch.lifecycle.Observer
import android.support.v7.app.AlertDialog
import com.iqiyi.flag.data.model.Resource
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.bus.marker.BusSubscriber
import app.pelvibex.LoginManager
import app.common.util.videoUrl
import app.device.util2.AppLog
import app.device.util2.runSafe
import app.flag.state.LongTag
import app.flag.ui.DialogCallbackListener
import app.flag.ui.DialogCallbackListenerFour
import app.flag.ui.DialogCallbackListenerThree
import app.flag.ui.DialogCallbackListenerTwo
import app.passport.helper.inflateLayoutDefault
import app.passport.helper.isVisible
import app.player.coroutines.PAUSED
import app.player.coroutines.ProgramsManager
import app.player.coroutines.PumaPlayerWrapper
import app.player.coroutines.VideoUrl
import app.ui.base.BaseFragment
import app.ui.base.requireView
import app.ui.job.FormatUtilsKt
import com.iqiyi.flag.R
import com.iqiyi.flag.app.view.LoadingView
import com.iqiyi.flag.data.local.db.entities.PublishEntity
import com.iqiyi.flag.data.model.Feed
import com.iqiyi.flag.data.model.Feed.FeedType
import com.iqiyi.flag.data.model.VideoFeed
import com.iqiyi.flag.player.ListPlayerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ProfileFeedRefreshObserver

/**
 * 基础资料 Fragment
 *
 */
abstract class BaseProfileFeedFragment : BaseFragment(), BusSubscriber {

    /**
     * Gates both refreshData and loadMoreData; when false, neither one calls loadUserFeeds.
     */
    open val fetchEnabled: Boolean = true

    /**
     * Read in onViewCreated to enable pull-to-refresh and to decide whether a refresh listener is
     * attached.
     */
    open val refreshEnabled: Boolean = false

    var userId: String? = null
    /**
     * Cursor passed to loadUserFeeds; refreshData overwrites it only when given a non-null feedId.
     */
    open var lastFeedId: Long? = null
    var adapter: FeedAdapter? = null
        private set
    var layoutManager: LinearLayoutManager? = null
    var viewModel: FeedListViewModel? = null
    var pageNumber = 0
    var loading = false
    /**
     * Adapter position whose view holds videoPlayer, or -1 when nothing is bound; autoPlayVisible
     * compares against it to skip rebinding the same item.
     */
    private var playingPosition = -1
    open var autoPlayEnabled = true


    /**
     * One player for the whole list, built with an empty listener reference; items share it by
     * calling bindPlayer, and releasePlayer clears the listener again.
     */
    val videoPlayer = PumaPlayerWrapper(WeakReference(null))

    /**
     * Computed once on first use and used as the key for pushFrontVideos and removePool.
     */
    val programPoolId: String by lazy(FeedPoolIdProvider(this) as () -> String)

    abstract fun onFeedClick(view: View, feed: Feed)

    /**
     * Picks a cover box from the media's aspect: portrait 1080x1920 gives (px300, px400),
     * landscape gives (px400, px300), and a square gets px344 on both sides.
     */
    internal fun computeCoverSize(width: Int, height: Int): Point {
        val maxWidth = resources.getDimensionPixelSize(R.dimen.px400)
        val minWidth = resources.getDimensionPixelSize(R.dimen.px300)
        val middleWidth = resources.getDimensionPixelSize(R.dimen.px344)
        return when {
            width < height -> Point(minWidth, maxWidth)
            width > height -> Point(maxWidth, minWidth)
            else -> Point(middleWidth, middleWidth)
        }
    }

    /**
     * Requests the next page without the refresh flag, from the same lastFeedId cursor that
     * refreshData uses.
     */
    fun loadMoreData() {
        AppLog.debug(javaClass, "temp loadMoreData, allowFetchData: $fetchEnabled")
        if (!fetchEnabled) {
            return
        }
        viewModel?.run {
            pageNumber = 1
            loadUserFeeds(lastFeedId, false)
        }
    }


    /**
     * runSafe keeps a failing player call from escaping; resetting playingPosition to -1 makes the
     * next autoPlayVisible treat every position as new.
     */
    fun releasePlayer() {
        // 停止播放
        runSafe {
            videoPlayer.release()
            videoPlayer.notifyPlayerEvent(null, 0)
            videoPlayer.listenerRef = WeakReference(null)
            playingPosition = -1
        }
    }

    /**
     * Does nothing until the list has a layout manager and the fragment is visible to the user.
     */
    fun autoPlayVisible() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_feed_list)
        recyclerView.layoutManager ?: return

        if (!isVisibleToUser()) {
            return
        }

        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        // 最上面
        var completeVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        // 第一个
        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        // 最后一个
        val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()

        AppLog.debug(javaClass, "completeVisibleItemPosition: $completeVisibleItemPosition")
        AppLog.debug(javaClass, "firstVisiblePosition: $firstVisiblePosition")
        AppLog.debug(javaClass, "lastVisiblePosition: $lastVisiblePosition")
        // A value of 0 also enters this branch, so a fully visible first row is still compared by
        // visible height; -1 means no row is fully visible.
        if (completeVisibleItemPosition <= 0) {
            if (firstVisiblePosition == lastVisiblePosition) {
                // 播放这一个item
                completeVisibleItemPosition = firstVisiblePosition
            } else {
                val firsrView = layoutManager.findViewByPosition(firstVisiblePosition)
                val lastView = layoutManager.findViewByPosition(lastVisiblePosition)

                val firstR = Rect()
                val lastR = Rect()
                firsrView?.getGlobalVisibleRect(firstR)
                lastView?.getGlobalVisibleRect(lastR)

                // Compares on-screen heights: if the first row shows 300px and the last 500px, the
                // last is chosen; equal heights also choose the last. A missing view leaves its
                // Rect empty, so its height counts as 0.
                completeVisibleItemPosition = if (firstR.bottom - firstR.top > lastR.bottom - lastR.top) {
                    // 播放firstVisiblePosition
                    firstVisiblePosition
                } else {
                    // 播放lastVisiblePosition
                    lastVisiblePosition
                }
            }
        }

        // An empty list yields -1 from the layout manager, so there is nothing to play.
        if (completeVisibleItemPosition < 0) {
            return
        }

        // Same target as before: only the existing view is refreshed, and the early return also
        // skips the preloading below.
        if (playingPosition == completeVisibleItemPosition) {
            val oldPlayerView = this.layoutManager?.findViewByPosition(playingPosition)?.findViewById<ListPlayerView>(R.id.player_view)
            // 正在播放，
            if (oldPlayerView != null) {
                if (isVisible(oldPlayerView)) {
                    // Only player states 1 and 4 are handled; in any other state the view is left
                    // as it is.
                    when (oldPlayerView.playerState) {
                        1 -> {
                            oldPlayerView.bindPlayer(videoPlayer)
                        }
                        4 -> {
                            oldPlayerView.resumePlay(false, false)
                        }
                    }

                }
            }
            // 无需继续执行
            return
        }

        // 当前播放的position和未来播放position不一致
        if (playingPosition >= 0) {
            // 释放之前的
            val oldPlayerView = this.layoutManager?.findViewByPosition(playingPosition)?.findViewById<ListPlayerView>(R.id.player_view)
            // A visible old view resets itself through its own release; otherwise the shared
            // player is reset directly.
            if (oldPlayerView != null && isVisible(oldPlayerView)) {
                // old view可见，因此执行release，用来重置
                oldPlayerView.release()
            } else {
                releasePlayer()
            }
            playingPosition = -1
        }

        // 加载新位置的
        val isVideo = viewModel?.feeds?.getOrNull(completeVisibleItemPosition)?.getFeedTypeEnum() == FeedType.VIDEO
        if (isVideo) {
            val newPlayerView = this.layoutManager?.findViewByPosition(completeVisibleItemPosition)?.findViewById<ListPlayerView>(R.id.player_view)
            // Binding happens only for a video item whose player view is on screen; otherwise
            // playingPosition stays -1 and a later call tries again.
            if (newPlayerView?.let { isVisible(it) } == true) {
                // 这种情况才真正需要更新
                // 核心！播放当前的视频
                newPlayerView?.bindPlayer(videoPlayer)
                playingPosition = completeVisibleItemPosition
            }
        }

        // Guards the preload indexing below against a position past the end of the feeds list.
        if (completeVisibleItemPosition < 0 || completeVisibleItemPosition >= (viewModel?.feeds?.size ?: 0)) {
            return
        }

        // 预加载数据
        val prefetchVideos = mutableListOf<VideoUrl>()
        // 选择3个
        for (i in completeVisibleItemPosition until completeVisibleItemPosition + 3) {
            if (i < 0 || i >= (viewModel?.feeds?.size ?: 0)) {
                continue
            }
            val it = viewModel?.feeds?.get(i) ?: continue
            if (it.getFeedTypeEnum() == FeedType.VIDEO) {
                // A video item with no content yet ends the whole method, so no URLs are pushed on
                // that call.
                if (it.feedContent.isNullOrEmpty()) {                    // 还没有数据时停止预加载
                    return
                }
                val videoFeed = it.feedContent!![0] as VideoFeed
                prefetchVideos.add(videoFeed.videoUrl())
            }
        }
        // 前面两个item的
        if (completeVisibleItemPosition - 1 >= 0) {
            val it = viewModel?.feeds?.get(completeVisibleItemPosition - 1)
            if (it != null && it.getFeedTypeEnum() == FeedType.VIDEO) {
                if (it.feedContent.isNullOrEmpty()) {                    // 还没有数据时停止预加载
                    return
                }
                val videoFeed = it.feedContent!![0] as VideoFeed
                prefetchVideos.add(videoFeed.videoUrl())
            }
        }
        if (completeVisibleItemPosition - 2 >= 0) {
            val it = viewModel?.feeds?.get(completeVisibleItemPosition - 2)
            if (it != null && it.getFeedTypeEnum() == FeedType.VIDEO) {
                if (it.feedContent.isNullOrEmpty()) {                    // 还没有数据时停止预加载
                    return
                }
                val videoFeed = it.feedContent!![0] as VideoFeed
                prefetchVideos.add(videoFeed.videoUrl())
            }
        }
        // Only video items add URLs, so the list may hold zero to five entries.
        ProgramsManager.pushFrontVideos(programPoolId, prefetchVideos)
    }

    /**
     * Open so subclasses whose item layout differs can return a different view.
     */
    open fun findGoalDaysTagView(itemView: View): View {
        return itemView.findViewById(R.id.v_goal_days_tag)
    }

    /**
     * The preload pool is dropped together with the fragment, and the player is stopped inside
     * runSafe.
     */
    override fun onDestroy() {
        super.onDestroy()
        ProgramsManager.removePool(programPoolId)
        runSafe {
            videoPlayer.release()
            videoPlayer.pause()
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)

        // Hiding the fragment, or the page being hidden, pauses playback; becoming visible again
        // resumes a paused video first.
        if (!visible || !isPageVisible()) {
            if (videoPlayer.isPlaying()) {
                videoPlayer.pause()
            }
        } else {
            playOnIfPaused()
            // A new Handler is created for each call, and the runnable runs 100ms after the
            // fragment becomes visible.
            Handler().postDelayed(SafeRefreshRunnable(this), 100)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(event: LongTag) {
        // Events posted by this same fragment are ignored, so its own seeks are not applied to it
        // twice.
        if (event.tag == this) {
            return
        }
        // Seeks only when the event's boxed value equals the feedId of the item now playing; with
        // nothing playing, getOrNull(-1) gives null.
        if (event.boxedValue != viewModel?.feeds?.getOrNull(playingPosition)?.feedId) {
            return
        }
        AppLog.debug(javaClass, "sync video time: ${event.primitiveValue}")
        videoPlayer.seekTo(event.primitiveValue)
    }

    override fun onPause() {
        super.onPause()
        // isVisibleToUser() is already false here, as the fragment has left the resumed state.
        if (videoPlayer.isPlaying()) {
            videoPlayer.pause()
        }
    }

    /**
     * A paused video resumes first; autoPlayVisible runs only if the player is still not playing
     * after that.
     */
    override fun onResume() {
        super.onResume()
        if (isVisibleToUser()) {
            playOnIfPaused()
            if (!videoPlayer.isPlaying()) {
                autoPlayVisible()
            }
        }
    }

    /** A video paused by onPause or by hiding the page plays on from where it stopped. */
    private fun playOnIfPaused() {
        if (videoPlayer.getPlayState() == PAUSED) {
            videoPlayer.start()
        }
    }

    /**
     * Requires an attached context because of context!!. The positive button runs FeedItemNotifier
     * for feedId; the negative button runs EmptyAction.
     */
    fun showDeleteDialog(feedId: Long) {
        val builder = AlertDialog.Builder(context!!)
        builder.setMessage(getString(R.string.feed_delete_confirm))
        builder.setPositiveButton(getString(R.string.feed_comment_delete), DialogCallbackListenerThree(builder, FeedItemNotifier(this, feedId) as () -> Unit))
        builder.setNegativeButton(getString(R.string.cancel), DialogCallbackListenerFour(builder, EmptyAction.INSTANCE as () -> Unit))
        val dialog = builder.create()
        dialog.show()
        dialog.show()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without a parent container no view is inflated and null is returned.
        return container?.let { inflateLayoutDefault(it, R.layout.fragment_feed_list, false) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Stops before any setup when the fragment has no context.
        if (null == context) {
            return
        }
        val freshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.srl_profile_feed)
        freshLayout.setEnableRefresh(refreshEnabled)

        // The adapter gets the view model's lists at this moment, so viewModel must be assigned
        // before the view is created; otherwise the adapter starts with empty lists and no
        // observers are registered.
        val feeds = viewModel?.feeds ?: emptyList()
        val publishList = viewModel?.getPublishEntities() ?: emptyList()
        adapter = FeedAdapter(
                R.layout.item_feed_list,
                feeds,
                publishList,
                userId,
                FeedCardBinder(this),
                PublishItemBinder.INSTANCE as (View, PublishEntity, Int) -> Unit)
        layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_feed_list)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // FeedScrollListener is the scroll hook on the list.
        recyclerView.addOnScrollListener(FeedScrollListener(this))


        if (refreshEnabled) {
            freshLayout.setOnRefreshListener(FeedRefreshListener(this))
        }
        // Load-more is always attached, while refresh depends on refreshEnabled.
        freshLayout.setOnLoadMoreListener(FeedLoadMoreListener(this))

        requireView().findViewById<LoadingView>(R.id.lv_feed_list).setLoadingListener(LoadingRetryListener(this))

        viewModel?.run {
            // The two ProfileFeedRefreshObserver instances differ only by their first argument, 0
            // for the empty state and 1 for the loading state.
            emptyLiveData.observe(this@BaseProfileFeedFragment, ProfileFeedRefreshObserver<Any>(0, this@BaseProfileFeedFragment) as Observer<Boolean>)
            loadingLiveData.observe(this@BaseProfileFeedFragment, ProfileFeedRefreshObserver<Any>(1, this@BaseProfileFeedFragment) as Observer<Boolean>)
            countLiveData.observe(this@BaseProfileFeedFragment, FeedListLoadObserver<Any>(this@BaseProfileFeedFragment) as Observer<Resource<Pair<Int, Int>>>)
            removeLiveData.observe(this@BaseProfileFeedFragment, FeedDeleteObserver<Any>(this@BaseProfileFeedFragment) as Observer<Resource<Int>>)
            resultLiveData.observe(this@BaseProfileFeedFragment, FeedReportObserver<Any>(this@BaseProfileFeedFragment) as Observer<Resource<Unit>>)
            likeLiveData.observe(this@BaseProfileFeedFragment, FeedLikeCountObserver<Any>(this@BaseProfileFeedFragment) as Observer<Pair<Int, Boolean>>)
            commentLiveData.observe(this@BaseProfileFeedFragment, FeedPageObserver<Any>(this@BaseProfileFeedFragment) as Observer<Int>)
        }
        // The first page loads only after the observers are registered.
        refreshData()
    }

    open fun showFeedMenu(item: Feed, anchor: View) {
        // FeedMenuAction runs as the callback of loginWithCallback and receives the item and its
        // anchor view.
        LoginManager.loginWithCallback(context!!, callback = FeedMenuAction(this, item, anchor) as () -> Unit)
    }

    /**
     * The positive button runs ReportBadAction for feedId; the negative button runs
     * CancelReportAction.
     */
    fun showReportDialog(feedId: Long) {
        val builder = AlertDialog.Builder(context!!)
        builder.setTitle(getString(R.string.feed_report_confirm))
        builder.setMessage(getString(R.string.feed_report_content))
        builder.setPositiveButton(getString(R.string.feed_report_ok), DialogCallbackListener(builder, ReportBadAction(this, feedId) as () -> Unit))
        builder.setNegativeButton(getString(R.string.cancel), DialogCallbackListenerTwo(builder, CancelReportAction(this) as () -> Unit))
        val dialog = builder.create()
        dialog.show()
    }

    /** Puts a newly published feed at the top of the list and redraws it. */
    fun addFeed(feed: Feed) {
        viewModel?.feeds?.add(0, feed)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Clears and refills the list the view model returns instead of replacing that list object.
     */
    fun updatePublishList(list: List<PublishEntity>) {
        viewModel?.getPublishEntities()?.run {
            clear()
            addAll(list)
        }
    }

    /**
     * Passing a feedId moves the cursor before reloading; the refresh indicator is finished as
     * soon as loadUserFeeds returns.
     */
    fun refreshData(feedId: Long? = null) {
        AppLog.debug(javaClass, "temp refreshData, allowFetchData: $fetchEnabled")
        if (!fetchEnabled) {
            return
        }
        viewModel?.run {
            if (feedId != null) {
                lastFeedId = feedId
            }
            pageNumber = 0
            loadUserFeeds(lastFeedId, true)
            view?.findViewById<SmartRefreshLayout>(R.id.srl_profile_feed)?.finishRefresh()
        }
    }

    /**
     * Only items with a laid-out view are updated; positions scrolled off screen are skipped
     * silently.
     */
    fun updateProgress(position: Int, progress: Int) {
        layoutManager
                ?.findViewByPosition(position)
                ?.findViewById<ProgressBar>(R.id.pb_publish_progress)
                ?.run {
                    setProgress(progress)
                }
    }

    /**
     * Rewrites only the comment counter of the visible item at this adapter position, formatted
     * with the comment label.
     */
    fun updateCommentCount(indexView: Int) {
        val itemView = requireView().findViewById<RecyclerView>(R.id.rv_feed_list).run {
            this.layoutManager
        }?.findViewByPosition(indexView)
        val feed = viewModel?.feeds?.get(indexView)
        itemView?.findViewById<TextView>(R.id.tv_comment_num)?.run {
            text = FormatUtilsKt.formatCount(feed?.statistics?.commentCount, getString(R.string.message_comment), false)
        }
    }

    /**
     * The clap icon's selected state follows likedByUser and is false when the feed is missing;
     * the count is formatted the same way as the comment count.
     */
    fun updateLikeStatus(indexView: Int) {
        val itemView = requireView().findViewById<RecyclerView>(R.id.rv_feed_list).run {
            this.layoutManager
        }?.findViewByPosition(indexView)
        val feed = viewModel?.feeds?.get(indexView)
        itemView?.findViewById<ImageView>(R.id.iv_clap)?.run {
            this.isSelected = feed?.likedByUser ?: false
        }
        itemView?.findViewById<TextView>(R.id.tv_clap_num)?.run {
            text = FormatUtilsKt.formatCount(feed?.statistics?.likeCount, getString(R.string.message_clap), false)
        }
    }
}
