package app.bulletin.detail

import a.b.j.i.Ja
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.support.annotation.LayoutRes
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import com.common.ext.canAutoPlay
import com.common.ext.canPlayByUrl
import com.common.ext.isLoggedIn
import com.common.ext.toPlayerSource
import com.iqiyi.base.monitor.reportError
import com.iqiyi.base.monitor.trace
import app.player.coroutines.PumaPlayerWrapper
import com.iqiyi.base.player.VideoInfo
import com.iqiyi.base.util.Logger
import app.device.util2.StatusBarUtil
import com.iqiyi.base.util.runSafe
import com.iqiyi.flag.R
import com.iqiyi.flag.account.LoginManager
import com.iqiyi.flag.app.base.BaseActivity
import com.iqiyi.flag.app.dialog.showAlertDialog
import app.pingback.PlayStats
import app.pingback.PlayStatsSource
import app.pingback.SourceSet
import app.comment.CommentSheetDialog
import app.comment.EditCommentDialog
import com.iqiyi.flag.data.local.PrefSettings
import com.iqiyi.flag.data.local.db.entities.CommentBase
import com.iqiyi.flag.data.model.Feed
import com.iqiyi.flag.data.model.Goal2
import com.iqiyi.flag.data.model.PlayerPosition
import com.iqiyi.flag.data.model.UserModel
import com.iqiyi.flag.data.model.VideoFeed
import com.iqiyi.flag.goal.GoalInfoActivity
import com.iqiyi.flag.profile.UserCenterActivity
import app.device.util.FontManager
import com.iqiyi.flag.xinteraction.helper.ImagePagerHelper
import e.k.f.B.comment.PlayerCallback
import com.iqiyi.flag.xinteraction.helper.PlayerHelper
import com.iqiyi.flag.xinteraction.helper.VideoPlayerHelper
import com.iqiyi.flag.xinteraction.holder.FeedViewHolder
import com.iqiyi.ktx.launchOnMain
import com.iqiyi.ktx.setOnClickCoroutine
import com.iqiyi.ktx.setVisibleOrGone
import com.iqiyi.ktx.setVisibleOrInvisible
import com.iqiyi.pizza.arch.viewcontroller.ViewControllerOwner
import kotlinx.android.synthetic.main.activity_base_xinteraction.*
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.concurrent.TimeUnit

abstract class BaseXInteractionActivity<T : ViewControllerOwner, E : BaseXInteractionViewController> : BaseActivity<T>(),
    View.OnClickListener, FeedActionCallback, PlayerCallback, InteractionListener, PumaPlayerWrapper.PlayerListener,
    PlayStatsSource {

    /**
     * 根据子类的需求，创建不同的[BaseXInteractionViewController]
     */
    abstract fun getViewControllerClass(): Class<E>

    /**
     * 子类决定是否开启加载更多
     */
    abstract fun isLoadMoreEnabled(): Boolean

    /**
     * 子类提供自定义布局
     */
    @LayoutRes
    abstract fun getCustomLayoutRes(): Int

    /**
     * The controller class needs a public no-argument constructor for newInstance.
     */
    val viewController: E by lazy {
        getViewControllerClass().newInstance()
    }

    var adapter: FeedAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_xinteraction)

        // A missing id or position extra defaults to 0.
        val feedId = intent.getLongExtra("data_id", 0)
        viewController.dataId = feedId
        val position = intent.getIntExtra("position", 0)
        // The initial position always starts at sub-page 0.
        viewController.position.set(position, 0)

        sourceSet = intent.getParcelableExtra("source_set")
        viewController.sourceSet = sourceSet
        StatusBarUtil.applyStatusBar(this, false, true)

        // The subclass layout is attached directly into cl_ztop_custom_ui.
        LayoutInflater.from(this).inflate(getCustomLayoutRes(), cl_ztop_custom_ui, true)

        tv_comment_count.typeface = FontManager.getDinBlackTypeFace()
        tv_like_count.typeface = FontManager.getDinBlackTypeFace()

        tv_like_count.setOnClickListener(LikeClickListener(this))
        cv_edit_comment.setOnClickCoroutine(CommentInputClickContinuation(this))
        tv_comment_count.setOnClickListener { currentFeed?.let { showCommentSheet(it) } }
        feed_delete.setOnClickListener { showDeleteDialog() }

        srl_feed_list.e(isLoadMoreEnabled())
        srl_feed_list.a(RefreshListener(this))
        val trigger = resources.getDimensionPixelSize(R.dimen.px106)
        srl_feed_list.a(FeedInfoFadeListener(this, trigger))

        adapter = FeedAdapter(
            viewController.feeds, WeakReference(this), WeakReference(this),
            WeakReference(this), viewController
        )

        rv_feed_list.adapter = adapter
        val manager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        manager.b(1)
        rv_feed_list.layoutManager = manager
        Ja().a(rv_feed_list)
        rv_feed_list.setCurrentViewAction(ViewControllerFactory(this))
        rv_feed_list.setPageChangeListener(PageChangeListener(this))

        viewController.feedResult.observe(this, FeedListObserver(this))
        viewController.likeState.observe(this, LikeStateObserver(this))
        viewController.commentsResult.observe(this, CommentsResultObserver(this))
        viewController.likeToggleState.observe(this, LikeToggleObserver(this))
        viewController.shareCountResult.observe(this, DeleteResultObserver(this))
        viewController.commentListResult.observe(this, LoadStateObserver(this))
        viewController.commentCountResult.observe(this, CountResultObserver(this))
        viewController.likeCountResult.observe(this, CommentCountObserver(this))
        viewController.deleteResult.observe(this, RefreshStateObserver(this))
        viewController.loadingState.observe(this, PlayStateAction(this))

        viewController.loadInitial()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Teardown runs in the order release, stop, close, inside runSafe.
        player?.runSafe {
            release()
            stop(null, 0)
            close()
        }
        playerHelpers.clear()
    }

    val playerHelpers = ArrayList<WeakReference<PlayerHelper>>()

    override fun registerPlayerHelper(helperRef: WeakReference<PlayerHelper>) {
        synchronized(playerHelpers) {
            // Duplicates are detected by identity of the referenced helper, not of the
            // WeakReference wrapper.
            if (playerHelpers.filter { it.get() === helperRef.get() }.isEmpty()) {
                playerHelpers.add(helperRef)
            }
        }
    }

    override fun onHolderBound(holderRef: WeakReference<FeedViewHolder>) {

    }

    var commentDraft: String? = null

    var commentSheet: CommentSheetDialog? = null

    var editCommentDialog: EditCommentDialog? = null

    var selectedComment: CommentBase? = null

    var isMyFeed: Boolean = false
        private set

    override fun onPrepared() {

    }

    private var selectTime: Long = 0L

    private var loopStartTime: Long = 0L

    private var loopCount: Int = 0

    /**
     * With no player, a new one is started. Otherwise the player's current state is queried and
     * ResumeStateAction decides what to do.
     */
    fun getRedirectManager() {
        val currentPlayer = player
        if (currentPlayer == null) {
            startPlayerForCurrent()
        } else {
            currentPlayer.queryState(WeakReference<(Int) -> Any>(ResumeStateAction(this)))
        }
    }

    override fun onCompletion() {

    }

    // 首次选中页面时，只处理与初始位置一致的回调
    private var awaitingInitialSelect = true

    // 用户主动暂停后，回到页面时不自动恢复播放
    var pausedByUser = false

    var player: PumaPlayerWrapper? = null

    fun startPlayerForCurrent() {
        val controller = viewController
        val oldPlayer = player
        // The field is cleared before teardown, so every early return below leaves no released
        // player referenced.
        player = null
        if (oldPlayer != null) {
            Logger.d(BaseXInteractionActivity::class.java, "start release old player($oldPlayer)")
            // Each step is wrapped on its own, so a failure in one still lets the later steps run.
            runSafe { oldPlayer.release() }
            runSafe { oldPlayer.stop(null, 0) }
            runSafe { oldPlayer.close() }
            Logger.d(BaseXInteractionActivity::class.java, "finish release old player($oldPlayer)")
        }
        val item = adapter?.getItem(controller.position.vPosition) ?: return
        if (item !is Feed) {
            return
        }
        val feed: Feed = item
        currentFeed = feed
        // Helpers are matched by feed id. A null result means no holder is registered for this
        // feed yet, and playback waits for onPagerTextureViewAvailable.
        val helper = playerHelpers.firstOrNull { it.get()?.feedId == currentFeed!!.feedId }?.get()
        if (helper == null) {
            Logger.d(
                BaseXInteractionActivity::class.java,
                "No target PlayerHelper, it's similar load pager stop play. Position: ${controller.position}"
            )
            return
        }
        if (!feed.feedContent.isNullOrEmpty() && feed.feedContent!![0] is VideoFeed) {
            if (helper !is VideoPlayerHelper) {
                Logger.d(
                    BaseXInteractionActivity::class.java,
                    "The ViewHelper type does not conform with feed_type. Position: ${controller.position}"
                )
            }
            val feedId = currentFeed!!.feedId
            val surfaceTexture = (helper as VideoPlayerHelper).getSurfaceTexture(feedId)
            // Without a texture no player is created, and the player field stays null.
            if (surfaceTexture != null) {
                pausedByUser = false
                // Resetting to 0 makes the first loop's elapsed time equal to the current
                // wall-clock time, so the first completion always counts and sets the real start.
                loopStartTime = 0L
                Logger.d(
                    BaseXInteractionActivity::class.java,
                    "start play $feed, take time ${System.currentTimeMillis() - selectTime}"
                )
                trace("baseX", "player init")
                player = PumaPlayerWrapper(WeakReference(this))
                val videoFeed = feed.feedContent!![0] as VideoFeed
                // The URL is passed only when the feed allows URL playback; otherwise null is
                // passed.
                player?.setDataSource(videoFeed.toPlayerSource(), if (!videoFeed.canPlayByUrl()) null else videoFeed.url)
                player?.setSurface(Surface(surfaceTexture))
                player?.start(PlayerStartCallback(controller, this))
                Logger.d(BaseXInteractionActivity::class.java, "new player($player) has started")
            }
            return
        }
        Logger.d(
            BaseXInteractionActivity::class.java,
            "No feed content or feed content does not conform with feed_type. Position: ${controller.position}"
        )
    }

    fun syncPosition(page: Int, subPage: Int) {
        // Returning early on an unchanged position avoids saving it again.
        if (viewController.position.equal(page, subPage)) {
            return
        }
        val controller = viewController
        controller.position.set(page, subPage)
        controller.savePosition(controller.position)
    }

    var sourceSet: SourceSet? = null

    override fun onBuffering(buffering: Boolean) {

    }

    override var playStats: PlayStats? = null

    var paused: Boolean = false

    override fun onPause() {
        super.onPause()
        paused = true
        // Only video feeds are paused, and only if the player is not already paused. The pause
        // itself runs as a main-thread coroutine.
        if (currentFeed?.feedTypeEnum == Feed.FeedType.VIDEO) {
            val currentPlayer = player
            if (currentPlayer != null && !currentPlayer.isPaused) {
                launchOnMain(block = PausePlayerTask(this))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        paused = false
        // Playback does not resume after the user paused it manually.
        if (currentFeed?.feedTypeEnum == Feed.FeedType.VIDEO && !pausedByUser) {
            getRedirectManager()
        }
    }

    var currentFeed: Feed? = null

    override fun onPlayRecord(tag: String?, code: Int?, start: Long?, end: Long?, total: Long?) {

    }

    @SuppressLint("SetTextI18n")
    override fun onBufferingUpdate(percent: Int) {

    }

    override fun onProgressChanged(progress: Long) {

    }

    override fun onPlayProgress(position: Int, time: Long) {

    }

    override fun onPageScrollStateChanged(p0: Int) {
    }

    override fun onLoopPlayCompletely(progress: Long) {
        val feed = currentFeed
        if (feed != null && feed.feedTypeEnum == Feed.FeedType.VIDEO) {
            if (!feed.feedContent.isNullOrEmpty() && feed.feedContent!![0] is VideoFeed) {
                // This pingback is sent on every loop callback, before the loop-timing check.
                sendPlayPingback(
                    playMode = "6",
                    authorId = playStats?.authorId?.toString(),
                    feedId = playStats?.feedId?.toString()
                )
                val currentTimeMillis = System.currentTimeMillis()
                val elapsed = currentTimeMillis - loopStartTime
                // A loop only counts when at least the video duration minus 500 ms has passed
                // since the last counted loop start; with a 15000 ms duration, elapsed must exceed
                // 14500 ms. Faster callbacks are reported instead, at most once per 86400000 ms
                // (24 h), using the time stored in PrefSettings.
                if (elapsed > (feed.feedContent!![0] as VideoFeed).duration - 500) {
                    Logger.d(BaseXInteractionActivity::class.java, "onLoopPlayCompletely, progress: $progress")
                    loopCount++
                    loopStartTime = currentTimeMillis
                } else if (System.currentTimeMillis() - PrefSettings.LOOP_PLAY_COMPLETE_LOG_TIME >= 86400000) {
                    PrefSettings.LOOP_PLAY_COMPLETE_LOG_TIME = System.currentTimeMillis()
                    val simpleName = BaseXInteractionActivity::class.java.simpleName
                    reportError("Puma", simpleName, "onLoopPlayCompletely invoke frequently")
                }
            }
        }
    }

    override fun onPlayStart() {
        val controller = viewController
        Logger.d(
            BaseXInteractionActivity::class.java,
            "onPlayStart, ${controller.position} take time ${System.currentTimeMillis() - selectTime}"
        )
        synchronized(playerHelpers) {
            for (reference in playerHelpers) {
                val helper = reference.get()
                // Helpers are notified only while the selected index is inside the feed list.
                if (helper != null && helper is VideoPlayerHelper &&
                    controller.position.vPosition < controller.feeds.size
                ) {
                    helper.onPlayStart(controller.position.vPosition)
                }
            }
        }
        sendPlayPingback(
            playMode = "5",
            authorId = playStats?.authorId?.toString(),
            feedId = playStats?.feedId?.toString()
        )
    }

    override fun onFirstPacketReady() {
        val controller = viewController
        Logger.d(
            controller.javaClass,
            "onFirstPacketReady, ${controller.position} take time ${System.currentTimeMillis() - selectTime}"
        )
        player?.getVideoInfo(WeakReference<(VideoInfo) -> Any>(VideoSizeAction(controller, this)))
    }

    fun onFeedsAppended(count: Int) {
        // A count equal to the list size means the list was empty before this append. That case
        // refreshes everything and posts first-page playback. Otherwise only the new tail is
        // inserted; 15 feeds with count 5 inserts positions 10 to 14.
        if (count == viewController.feeds.size) {
            adapter?.notifyDataSetChanged()
            Handler().post(FirstPagePlayRunnable(this))
        } else {
            adapter?.notifyItemRangeInserted(viewController.feeds.size - count, count)
        }
    }

    fun showCommentSheet(feed: Feed) {
        val sheet = commentSheet
        // A sheet already created for the same feed is not recreated.
        if (sheet != null && sheet.feed?.feedId == feed.feedId) {
            return
        }
        // Missing statistics count as zero comments.
        val commentCount = feed.statistics?.commentCount ?: 0
        commentSheet = CommentSheetDialog(
            this, pageInfo.rpage, viewController, "", feed, commentCount, "",
            CommentSheetListener(this), CommentSheetActionListener(this, feed)
        )
    }

    fun showDeleteDialog() {
        showAlertDialog(
            this,
            getString(R.string.feed_delete_confirm),
            getString(R.string.feed_comment_delete),
            getString(R.string.cancel),
            onPositive = { viewController.deleteCurrentFeed() },
            onNegative = { }
        ).show()
    }

    fun pauseAndReport(endType: String) {
        // The position is read asynchronously after pausing. EndPingbackAction receives it
        // together with endType.
        player?.pause()
        player?.getCurrentPosition(WeakReference<(Long) -> Unit>(EndPingbackAction(this, endType)))
    }

    // 回复的评论变化时丢弃已输入的草稿
    fun resolveCommentDraft(draft: String?, comment: CommentBase?): String? {
        val selected = selectedComment
        // The draft is dropped only when both comments are known, their ids differ and the draft
        // is not empty. In every other case, including a null draft, it is returned unchanged.
        if (selected != null && comment != null && selected.commentId != comment.commentId && !draft.isNullOrEmpty()) {
            return null
        }
        return draft
    }

    fun replyComment(feed: Feed, comment: CommentBase?) {
        LoginManager.checkLogin(this, action = ReplyCommentAction(this, feed, comment))
        selectedComment = comment
    }

    override fun onLikeClick(position: Int, feed: Feed) {
        // The login state is captured before the check, so the action receives the state from
        // before any login prompt.
        val wasLoggedIn = isLoggedIn()
        LoginManager.checkLogin(this, action = LikeAfterLoginAction(this, wasLoggedIn))
    }

    override fun onAuthorClick(position: Int, author: UserModel) {
        val uid = author.uid
        val user = LoginManager.getCurrentUser()
        val isSelf = user != null && uid == user.uid
        // The last argument is true only when the source page is myhome_page.
        UserCenterActivity.start(this, isSelf, author, sourceSet?.page == "myhome_page")
    }

    override fun onPlayerCreated(createdAt: Long) {
        // createdAt must come from SystemClock.elapsedRealtime. A player created more than one
        // minute ago triggers a reload on the main thread.
        if (SystemClock.elapsedRealtime() - createdAt > TimeUnit.MINUTES.toMillis(1L)) {
            launchOnMain(block = ReloadPlayerTask())
        }
    }

    override fun onPlayerInfo(what: Int, extra: Int, info: String?, extraInfo: String?) {
        sendPlayPingback(
            playMode = "5",
            authorId = playStats?.authorId?.toString(),
            feedId = playStats?.feedId?.toString()
        )
    }

    override fun onTopicClick(position: Int, topic: Goal2) {
        // Coming from flagdetail_page, this returns to that page instead of opening another goal
        // screen.
        if (sourceSet?.page == "flagdetail_page") {
            onBackPressed()
        } else {
            GoalInfoActivity.start(this, topic.goalSeId)
        }
    }

    override fun onPlayerPositionChanged(index: Int, position: PlayerPosition) {

    }

    override fun onPagerSelected(page: Int, subPage: Int) {
        // Until one callback matches the initial position from the intent, selection callbacks for
        // other pages are dropped. The flag clears only on that match.
        if (awaitingInitialSelect) {
            if (!viewController.position.equal(page, subPage)) {
                return
            }
            awaitingInitialSelect = false
        }
        pausedByUser = false
        syncPosition(page, subPage)
        if (page < viewController.feeds.size) {
            onFeedSelected(viewController.feeds[page], viewController.position)
            // More is requested only when the page is more than two from the end. With 10 feeds,
            // pages 0 to 7 trigger it and pages 8 and 9 do not.
            if (page < viewController.feeds.size - 2) {
                viewController.loadInitial(false)
            }
            Logger.d(
                javaClass,
                "onPagerSelected ($page, $subPage), take time from idle: ${System.currentTimeMillis() - selectTime}"
            )
            val helper = playerHelpers.firstOrNull {
                // The bounds check sits inside the predicate, so a shrunken list yields no match
                // instead of an index error.
                viewController.feeds.size > page && it.get()?.feedId == viewController.feeds[page].feedId
            }?.get()
            if (helper != null && helper is VideoPlayerHelper) {
                helper.setPlaying(false, false)
                loopCount = 0
                selectTime = System.currentTimeMillis()
                if (!paused) {
                    startPlayerForCurrent()
                }
            }
            synchronized(playerHelpers) {
                for (reference in playerHelpers) {
                    val imageHelper = reference.get()
                    // Image pagers are reset only when the selection is the first sub-page.
                    if (imageHelper != null && imageHelper is ImagePagerHelper && subPage == 0) {
                        imageHelper.resetPage()
                    }
                }
            }
        }
    }

    override fun onPagerTextureViewAvailable(position: Int, texture: SurfaceTexture?, width: Int, height: Int) {
        val controller = viewController
        Logger.d(controller.javaClass, "onPagerTextureViewAvailable $position $texture")
        // A texture arriving for the pending position reattaches the surface to the existing
        // player and resumes it, instead of building a new player. The pending marker is reset to
        // -1.
        if (controller.pendingSurfacePosition == position) {
            controller.pendingSurfacePosition = -1
            player?.setSurface(Surface(texture))
            player?.resume()
            return
        }
        Logger.d(
            controller.javaClass,
            "onPagerTextureViewAvailable, selected: ${controller.position.vPosition}, actual: $position"
        )
        // A fresh start needs three things: the texture belongs to the selected page, auto-play is
        // allowed, and the activity is not paused.
        val readyToPlay = controller.position.vPosition == position && canAutoPlay(this) && !paused
        Logger.d(controller.javaClass, "onPagerTextureViewAvailable, $position readyToPlay: $readyToPlay")
        if (readyToPlay) {
            startPlayerForCurrent()
        }
    }

    override fun onPagerTextureViewDestroy(position: Int, texture: SurfaceTexture?) {
        val controller = viewController
        Logger.d(controller.javaClass, "onPagerTextureViewDestroy $position $texture")
        controller.position.vPosition
    }

    override fun onImageLoaded(bitmap: Bitmap, tag: Any?) {

    }

    override fun pauseOrResumeVideo(position: Int, feed: Feed) {
        Logger.d(javaClass, "pauseOrResumeVideo $paused")
        // Only the selected page reacts, and nothing happens while the activity is paused. With no
        // player, one is started and the bound helper's playing flag is cleared. Otherwise the
        // player state decides between pause and resume.
        if (viewController.position.vPosition == position && !paused) {
            val currentPlayer = player
            if (currentPlayer == null) {
                startPlayerForCurrent()
                val helper = playerHelpers.firstOrNull {
                    val candidate = it.get()
                    candidate is VideoPlayerHelper && candidate.boundPosition == position
                }?.get()
                if (helper is VideoPlayerHelper) {
                    helper.setPlaying(false)
                }
                return
            }
            currentPlayer.queryState(WeakReference<(Int) -> Any>(PauseOrResumeAction(this, position)))
        }
    }

    open fun onFeedSelected(feed: Feed, position: PlayerPosition) {
        val currentFeedId = viewController.currentFeedId
        val feedId = feed.feedId
        // A null feed id always reruns setup. A repeated id skips setup, but the position runnable
        // below is still posted.
        if (feedId == null || currentFeedId != feedId) {
            viewController.currentFeed = feed
            val controller = viewController
            // A null feed id is stored as 0.
            controller.currentFeedId = feed.feedId ?: 0L
            isMyFeed = feed.userProfile?.uid == LoginManager.getCurrentUser()?.uid
            playStats = PlayStats(pageInfo.rpage, feed.feedId, feed.userProfile?.uid, sourceSet)
            // Feeds in state 2 or 3 hide the info panel and the image-series indicator and skip
            // the detail load.
            if (feed.state != 2 && feed.state != 3) {
                cl_feed_info.setVisibleOrInvisible(true)
                feed_pic_serial.setVisibleOrGone(feed.feedTypeEnum == Feed.FeedType.MULTI_IMAGE)
                Handler().post(FeedInfoRunnable(this, feed))
                viewController.loadFeedDetail()
            } else {
                cl_feed_info.setVisibleOrInvisible(false)
                feed_pic_serial.setVisibleOrGone(false)
            }
        }
        Handler().post(FeedPositionRunnable(this, feed, position))
    }
}
