/*
 * Runs a vertically paging feed detail screen in which a RecyclerView with a PagerSnapHelper shows
 * one feed per page. Page selection callbacks make a feed current, bind its info overlay, ask for
 * more feeds near the end and start a single video player on that page's TextureView surface. The
 * view controller holds the feed list, the player position and the LiveData results. The observers
 * registered in onCreate route those results back into this activity. Item holders register as
 * weak CommentCallback references in playerHelpers, and playback finds the holder whose commentId
 * equals the feed id. Player events arrive through playerEvents, while lifecycle callbacks pause,
 * resume or tear down the player.
 */
package app.bulletin.detail

import android.support.v7.widget.PagerSnapHelper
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
import android.arch.lifecycle.AndroidViewModel
import android.view.TextureView
import app.common.util.containsLocalPath
import app.common.util.isTaskTop
import app.common.util.preloadedUrl
import app.common.util.pingbackEnd
import app.common.util.pingbackPlay
import kotlinx.coroutines.Job
import app.passport.helper.pumaError
import app.log.debug.DebugLog
import app.eventbus.ViewIds
import app.player.coroutines.PumaPlayerWrapper
import app.player.coroutines.PlayerVideoInfo
import app.device.util2.AppLog
import app.device.util2.StatusBarUtil
import app.device.util2.runSafe
import com.iqiyi.flag.R
import app.pelvibex.LoginManager
import app.ui.base.BaseActivity
import android.support.v7.app.AlertDialog
import app.bulletin.view.CommentsObserver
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
import e.k.f.B.feed.CommentDanmakuHolder
import e.k.f.B.comment.PlayerCallback
import e.k.f.B.comment.CommentCallback
import e.k.f.B.feed.DanmakuViewHolder
import e.k.f.B.feed.RankEndViewHolder
import e.k.f.B.feed.coverToggle
import app.passport.helper.launchDefault
import app.passport.helper.setVisibleOrGone
import app.passport.helper.setVisible
import kotlinx.android.synthetic.main.activity_base_xinteraction.*
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Subclasses supply the controller class, the load-more switch and the layout placed in the top
 * custom area. Everything else about paging and playback is shared here.
 */
abstract class BaseXInteractionActivity<T : AndroidViewModel, E : BaseXInteractionViewController> : BaseActivity<T>(),
    View.OnClickListener, ItemActionListener, PlayerCallback, InteractionListener,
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
     * Built by reflection on first access, which happens in onCreate, so the controller class
     * needs a public no-argument constructor.
     */
    val viewController: E by lazy {
        getViewControllerClass().newInstance()
    }

    /**
     * Stays null until onCreate builds it. It reads the controller's feeds list directly, so feeds
     * added to that list show up once the matching notify call runs in onFeedsAppended.
     */
    var adapter: FeedAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_xinteraction)

        // A missing id falls back to 0 and a missing position to page 0. The initial position
        // always has sub-page 0.
        val feedId = intent.getLongExtra("data_id", 0)
        viewController.currentFeedId = feedId
        val position = intent.getIntExtra("position", 0)
        viewController.playerPosition.set(position, 0)

        // Stays null when the intent carries no source set. Later checks of rpage then fail, so
        // the default branches are taken.
        sourceSet = intent.getParcelableExtra("source_set")
        viewController.playerHelper = sourceSet
        StatusBarUtil.INSTANCE.applyStatusBar(this, false, true)

        // The subclass layout is inflated straight into cl_ztop_custom_ui and attached to it.
        LayoutInflater.from(this).inflate(getCustomLayoutRes(), cl_ztop_custom_ui, true)

        tv_comment_count.typeface = FontManager.INSTANCE.dinBlackTypeFace
        tv_like_count.typeface = FontManager.INSTANCE.dinBlackTypeFace

        tv_like_count.setOnClickListener(LikeClickListener(this))
        // The comment input handler is a suspending continuation, so the click starts it with
        // launchDefault rather than calling it directly.
        cv_edit_comment.setOnClickListener { v -> launchDefault { CommentInputClickContinuation(this@BaseXInteractionActivity).invoke(this, v) } }
        // Does nothing until currentFeed is set, and only startPlayerForCurrent sets it.
        tv_comment_count.setOnClickListener { currentFeed?.let { showCommentSheet(it) } }
        feed_delete.setOnClickListener { showDeleteDialog() }

        srl_feed_list.setEnableLoadMore(isLoadMoreEnabled())
        srl_feed_list.setOnLoadMoreListener(RefreshListener(this))
        // The px106 dimension is the scroll distance the fade listener uses as its trigger.
        val trigger = resources.getDimensionPixelSize(R.dimen.px106)
        srl_feed_list.setOnMultiPurposeListener(FeedInfoFadeListener(this, trigger))

        // The activity is passed three times, each time as a weak reference, so the adapter never
        // keeps the screen alive.
        adapter = FeedAdapter(
            viewController.feeds, WeakReference(this), WeakReference(this),
            WeakReference(this), viewController
        )

        rv_feed_list.adapter = adapter
        val manager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        manager.orientation = 1
        rv_feed_list.layoutManager = manager
        // The snap helper makes every fling settle on exactly one page. Page changes are reported
        // through PageChangeListener.
        PagerSnapHelper().attachToRecyclerView(rv_feed_list)
        rv_feed_list.setCurrentViewAction(PictureViewFinder(this) as () -> View?)
        rv_feed_list.addOnScrollListener(PageChangeListener(this))

        // Every observer uses this activity as its lifecycle owner, so results stop arriving after
        // the activity is destroyed.
        viewController.feedListResult.observe(this, FeedListObserver(this))
        viewController.loadingState.observe(this, LikeStateObserver(this))
        viewController.commentsResult.observe(this, CommentsObserver<Any>(this))
        viewController.deleteResult.observe(this, DeleteResultObserver(this))
        viewController.commentListResult.observe(this, LoadStateObserver(this))
        viewController.commentChangeResult.observe(this, CountResultObserver(this))
        viewController.commentCountResult.observe(this, CommentCountObserver(this))
        viewController.refreshState.observe(this, RefreshStateObserver(this))
        viewController.feedResult.observe(this, FeedUpdateObserver(this))

        // The true flag marks the first load. Later pages are requested with false from
        // onSizeChanged.
        viewController.getFeeds(true)
    }

    public override fun onDestroy() {
        super.onDestroy()
        // The player field is not cleared here, so player still points at the closed wrapper after
        // destroy.
        player?.runSafe {
            release()
            stop()
            close()
        }
        playerHelpers.clear()
    }

    /**
     * Holds weak references that are never pruned, so entries whose holders were collected remain
     * in the list. Some lookups lock on the list and others do not.
     */
    val playerHelpers = ArrayList<WeakReference<CommentCallback>>()

    override fun setCommentCallback(helperRef: WeakReference<CommentCallback>) {
        synchronized(playerHelpers) {
            // Duplicates are judged by identity of the referenced holder. A reference that is
            // already cleared matches any cleared entry, so it is not added again.
            if (playerHelpers.filter { it.get() === helperRef.get() }.isEmpty()) {
                playerHelpers.add(helperRef)
            }
        }
    }

    override fun setPlayerCallback(holderRef: WeakReference<RankEndViewHolder>) {

    }

    var commentDraft: String? = null

    /**
     * Kept so that reopening comments for the same feed shows the existing sheet instead of
     * building a new one.
     */
    var commentSheet: CommentSheetDialog? = null

    var editCommentDialog: EditCommentDialog? = null

    /**
     * Holds the comment last chosen for a reply. resolveCommentDraft compares against it to decide
     * whether a draft survives.
     */
    var selectedComment: CommentBase? = null

    var isOwnFeed: Boolean = false

    fun onPrepared() {

    }

    /**
     * Set each time a video page is selected. It is only used to log how long starting playback
     * took.
     */
    private var selectTime: Long = 0L

    /**
     * Reset to 0 whenever a new player starts, so the first loop check after that always counts as
     * a full loop.
     */
    private var loopStartTime: Long = 0L

    private var loopCount: Int = 0

    /**
     * Resumes the existing player, or builds a new one for the current page when none exists.
     * onResume relies on this.
     */
    fun getRedirectManager() {
        val currentPlayer = player
        if (currentPlayer == null) {
            startPlayerForCurrent()
        } else {
            currentPlayer.start()
        }
    }

    public override fun onStop() {
        super.onStop()
    }

    public override fun onStart() {
        super.onStart()
    }

    fun onCompletion() {

    }

    // 首次选中页面时，只处理与初始位置一致的回调
    private var awaitingInitialSelect = true

    // 用户主动暂停后，回到页面时不自动恢复播放
    var pausedByUser = false

    /**
     * At most one wrapper exists at a time. startPlayerForCurrent clears this field before
     * creating a replacement.
     */
    var player: PumaPlayerWrapper? = null

    // The wrapper's listener names (onStart, onPause, onStop) clash with the activity lifecycle, so
    // the player's events reach this activity through this listener; the wrapper holds it weakly.
    private val playerEvents = object : PumaPlayerWrapper.PlayerListener {
        override fun onStart() = onPlayStart()
        override fun onStateChanged(state: Int) {}
        override fun onCallback(type: Int, code: Int, msg: String?, tag: String?) {}
        // onError only reports a play stat through onPlayerInfo. onSendPingback, onCdnUrlLag,
        // onSnapShot and onCacheInfo are forwarded to handlers with different names.
        override fun onError(business: Int, type: Int, details: String?, extendInfo: String?) = onPlayerInfo(business, type, details, extendInfo)
        override fun onSendPingback(type: Int, param: Long) = onPlayProgress(type, param)
        override fun onCdnUrlLag(fromLast: Long) = onPlayerCreated(fromLast)
        override fun onSnapShot(bitmap: Bitmap, tag: Any?) = onImageLoaded(bitmap, tag)
        override fun onCacheInfo(id: String?, vid: Int?, lag: Long?, downloaded: Long?, total: Long?) = onPlayRecord(id, vid, lag, downloaded, total)
        override fun onProgress(currentTime: Long) = onProgressChanged(currentTime)
        override fun onWaiting(buffering: Boolean) = onBuffering(buffering)
        // The video info receiver is installed first, then the onPrepared hook runs.
        override fun onPrepared() {
            onFirstPacketReady()
            this@BaseXInteractionActivity.onPrepared()
        }
        // A successful seek is treated as the video looping back to its start.
        override fun onSeekSuccess(time: Long) = onLoopPlayCompletely(time)
        override fun onPause() {}
        override fun onStop() = onCompletion()
    }

    /**
     * The old player is detached from the field before it is torn down, and each teardown call
     * gets its own runSafe. Every early return below therefore leaves the screen with no player at
     * all.
     */
    fun startPlayerForCurrent() {
        val controller = viewController
        val oldPlayer = player
        player = null
        if (oldPlayer != null) {
            AppLog.debug(BaseXInteractionActivity::class.java, "start release old player($oldPlayer)")
            runSafe { oldPlayer.release() }
            runSafe { oldPlayer.stop() }
            runSafe { oldPlayer.close() }
            AppLog.debug(BaseXInteractionActivity::class.java, "finish release old player($oldPlayer)")
        }
        // Returns when the adapter is missing or the item at the current page is not a Feed.
        val item = adapter?.itemAt(controller.playerPosition.vPosition) ?: return
        if (item !is Feed) {
            return
        }
        val feed: Feed = item
        currentFeed = feed
        // The holder is matched by commentId equal to the feed id. When no holder is registered
        // yet, playback waits for a later selection or surface callback.
        val helper = playerHelpers.firstOrNull { it.get()?.commentId == currentFeed!!.feedId }?.get()
        if (helper == null) {
            AppLog.debug(
                BaseXInteractionActivity::class.java,
                "No target PlayerHelper, it's similar load pager stop play. Position: ${controller.playerPosition}"
            )
            return
        }
        // Only the first content item decides whether the feed is a video, and the holder must be
        // a DanmakuViewHolder.
        if (!feed.feedContent.isNullOrEmpty() && feed.feedContent!![0] is VideoFeed) {
            if (helper !is DanmakuViewHolder) {
                AppLog.debug(
                    BaseXInteractionActivity::class.java,
                    "The ViewHelper type does not conform with feed_type. Position: ${controller.playerPosition}"
                )
                return
            }
            val feedId = currentFeed!!.feedId
            val surfaceTexture = (helper as DanmakuViewHolder).itemView.findViewById<TextureView>(ViewIds.txv_player_surface).surfaceTexture
            // When the TextureView has no surface yet, nothing starts here. onSurfaceUpdated
            // starts playback once the texture exists and the page is still selected.
            if (surfaceTexture != null) {
                pausedByUser = false
                loopStartTime = 0L
                AppLog.debug(
                    BaseXInteractionActivity::class.java,
                    "start play $feed, take time ${System.currentTimeMillis() - selectTime}"
                )
                DebugLog.debug("baseX", "player init")
                // The wrapper holds the listener weakly, and the playerEvents field keeps it alive
                // as long as the activity lives.
                player = PumaPlayerWrapper(WeakReference(playerEvents))
                val videoFeed = feed.feedContent!![0] as VideoFeed
                // The video URL goes in as the local path only when containsLocalPath reports one.
                // Otherwise the second argument is null.
                player?.play(preloadedUrl(videoFeed), if (!containsLocalPath(videoFeed)) null else videoFeed.url)
                // The surface is handed over before start so the first frames have a target.
                player?.notifyPlayerEvent(Surface(surfaceTexture), 0)
                player?.start()
                AppLog.debug(BaseXInteractionActivity::class.java, "new player($player) has started")
            }
            return
        }
        AppLog.debug(
            BaseXInteractionActivity::class.java,
            "No feed content or feed content does not conform with feed_type. Position: ${controller.playerPosition}"
        )
    }

    /**
     * Does nothing when the position is unchanged. Otherwise the position is updated at once and
     * submitted to the controller in a coroutine.
     */
    fun syncPosition(page: Int, subPage: Int) {
        if (viewController.playerPosition.equal(page, subPage)) {
            return
        }
        val controller = viewController
        controller.playerPosition.set(page, subPage)
        launchDefault { controller.submitPosition(controller.playerPosition) }
    }

    var sourceSet: SourceSet? = null

    fun onBuffering(buffering: Boolean) {

    }

    override var playStats: PlayStats? = null

    override fun createStats(albumId: Long, albumName: String, tvId: String?, businessTestId: String?): Job =
        pingbackPlay(this, albumId, albumName, tvId, businessTestId)

    /**
     * The stats are passed the duration and the end type. pauseAndReport hands the end type onward
     * to SeekAction.
     */
    fun finishPlayStats(duration: Long, endType: String): Job = pingbackEnd(this, duration, endType)

    /**
     * True between onPause and onResume. While it is true, page selection, surface callbacks and
     * taps do not start playback.
     */
    var paused: Boolean = false

    /**
     * The player holds its state receiver weakly, so this field keeps the action alive until the
     * state arrives.
     */
    private var pauseStateAction: PlayerStateAction? = null

    // Set while a like waits for the feed reload that follows a login; cleared by the like state.
    var likeReloading: Boolean = false

    public override fun onPause() {
        super.onPause()
        paused = true
        // Only a video feed with a playing player is handled. The actual response happens in
        // PlayerStateAction once the player reports its state.
        if (currentFeed?.getFeedTypeEnum() == Feed.FeedType.VIDEO) {
            val currentPlayer = player
            if (currentPlayer != null && currentPlayer.isPlaying()) {
                // The receiver is passed weakly, so the activity keeps the action (and its time
                // receiver) alive until the state arrives.
                currentPlayer.setStateReceiver(WeakReference<(Int) -> Any?>(PlayerStateAction(this).also { pauseStateAction = it }))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        paused = false
        // A pause made by the user stays in effect. onSizeChanged clears that flag when a new page
        // is selected.
        if (currentFeed?.getFeedTypeEnum() == Feed.FeedType.VIDEO && !pausedByUser) {
            getRedirectManager()
        }
    }

    var currentFeed: Feed? = null

    fun onPlayRecord(tag: String?, code: Int?, start: Long?, end: Long?, total: Long?) {

    }

    @SuppressLint("SetTextI18n")
    fun onBufferingUpdate(percent: Int) {

    }

    fun onProgressChanged(progress: Long) {

    }

    fun onPlayProgress(position: Int, time: Long) {

    }

    override fun onPageScrollStateChanged(p0: Int) {
    }

    /**
     * Every call reports stat "6". It then checks whether a whole loop has elapsed since
     * loopStartTime. With a duration of 10000 the threshold is 9500: a call 9800 ms after the last
     * counted loop increases loopCount, while a call after 3000 ms only logs an error. That error
     * is logged at most once per 86400000 ms, using the time stored in PrefSettings.
     */
    fun onLoopPlayCompletely(progress: Long) {
        val feed = currentFeed
        if (feed != null && feed.getFeedTypeEnum() == Feed.FeedType.VIDEO) {
            if (!feed.feedContent.isNullOrEmpty() && feed.feedContent!![0] is VideoFeed) {
                createStats(0L,
                    "6",
                    playStats?.userId?.toString(),
                    playStats?.feedId?.toString()
                )
                val currentTimeMillis = System.currentTimeMillis()
                val elapsed = currentTimeMillis - loopStartTime
                if (elapsed > (feed.feedContent!![0] as VideoFeed).duration - 500) {
                    AppLog.debug(BaseXInteractionActivity::class.java, "onLoopPlayCompletely, progress: $progress")
                    loopCount++
                    loopStartTime = currentTimeMillis
                } else if (System.currentTimeMillis() - PrefSettings.LOOP_PLAY_COMPLETE_LOG_TIME >= 86400000) {
                    PrefSettings.LOOP_PLAY_COMPLETE_LOG_TIME = System.currentTimeMillis()
                    val simpleName = BaseXInteractionActivity::class.java.simpleName
                    pumaError(simpleName, "onLoopPlayCompletely invoke frequently")
                }
            }
        }
    }

    /**
     * The cover is toggled for every registered DanmakuViewHolder, not only the one on the current
     * page. Each toggle receives the current page index, and a page past the end of the feed list
     * skips the toggles.
     */
    fun onPlayStart() {
        val controller = viewController
        AppLog.debug(
            BaseXInteractionActivity::class.java,
            "onPlayStart, ${controller.playerPosition} take time ${System.currentTimeMillis() - selectTime}"
        )
        synchronized(playerHelpers) {
            for (reference in playerHelpers) {
                val helper = reference.get()
                if (helper != null && helper is DanmakuViewHolder &&
                    controller.playerPosition.vPosition < controller.feeds.size
                ) {
                    launchDefault { coverToggle(helper, controller.playerPosition.vPosition) }
                }
            }
        }
        createStats(0L,
            "5",
            playStats?.userId?.toString(),
            playStats?.feedId?.toString()
        )
    }

    fun onFirstPacketReady() {
        val controller = viewController
        AppLog.debug(
            controller.javaClass,
            "onFirstPacketReady, ${controller.playerPosition} take time ${System.currentTimeMillis() - selectTime}"
        )
        // The video info action receives the controller and this activity, so whatever it does
        // applies to the current page.
        player?.setVideoInfoReceiver(WeakReference<(PlayerVideoInfo) -> Any?>(VideoInfoAction(controller, this)))
    }

    /**
     * When count equals the whole list size, this is a first or replacing load: the full list is
     * refreshed and position restoring is posted so it runs after the refresh. Otherwise the new
     * items are at the end; with 15 feeds and a count of 5, items 10 to 14 are inserted.
     */
    fun onFeedsAppended(count: Int) {
        if (count == viewController.feeds.size) {
            adapter?.notifyDataSetChanged()
            Handler().post(PositionRestoreTask(this))
        } else {
            adapter?.notifyItemRangeInserted(viewController.feeds.size - count, count)
        }
    }

    /**
     * A sheet for the same feed id is shown again. A different feed gets a new sheet that replaces
     * the reference, and the old sheet is not dismissed here.
     */
    fun showCommentSheet(feed: Feed) {
        val sheet = commentSheet
        if (sheet != null && sheet.feed?.feedId == feed.feedId) {
            sheet.show()
            return
        }
        val commentCount = feed.statistics?.commentCount ?: 0
        commentSheet = CommentSheetDialog(
            this, pageStats.rpage, viewController, "", feed, commentCount, "",
            TextCallback(this) as (String) -> Unit, app.bulletin.detail.CommentCallback(this, feed) as (CommentBase) -> Unit
        ).apply { show() }
    }

    // The sheet's close mark and comment box hand back its reply target's id ("" for none): the
    // showing sheet closes, and with no reply target the comment input opens for its feed.
    companion object {
        @JvmStatic
        fun onTextClicked(owner: BaseXInteractionActivity<*, *>, text: String) {
            val sheet = owner.commentSheet
            if (sheet == null || !sheet.isShowing) return
            sheet.dismiss()
            if (text.isEmpty()) owner.replyComment(sheet.feed, null)
        }
    }

    /**
     * The delete coroutine only runs on confirmation. Its result comes back through the
     * deleteResult observer.
     */
    fun showDeleteDialog() {
        AlertDialog.Builder(this).apply {
            setMessage(getString(R.string.feed_delete_confirm))
            setPositiveButton(getString(R.string.feed_comment_delete)) { _, _ -> launchDefault { DeleteFeedCoroutine(viewController)() } }
            setNegativeButton(getString(R.string.cancel)) { _, _ -> }
        }.create().show()
    }

    /**
     * Pauses the player, then SeekAction receives the player's time together with the end type.
     */
    fun pauseAndReport(endType: String) {
        player?.pause()
        player?.setTimeReceiver(WeakReference<(Long) -> Unit>(SeekAction(this, endType) as (Long) -> Unit))
    }

    // 回复的评论变化时丢弃已输入的草稿
    fun resolveCommentDraft(draft: String?, comment: CommentBase?): String? {
        // Returns null only when a previous selection and a new comment both exist, their ids
        // differ and the draft is not empty. A draft written for comment 5 is dropped when
        // replying to comment 7. The same comment, or no earlier selection, keeps the draft.
        val selected = selectedComment
        if (selected != null && comment != null && selected.commentId != comment.commentId && !draft.isNullOrEmpty()) {
            return null
        }
        return draft
    }

    fun replyComment(feed: Feed, comment: CommentBase?) {
        // The comment input opens only through the login callback. selectedComment is assigned
        // after the login request has been made.
        LoginManager.loginWithCallback(this, callback = ShowCommentInputAction(this, feed, comment) as () -> Unit)
        selectedComment = comment
    }

    override fun onItemSelect(position: Int, feed: Feed) {
        // The login state is captured before logging in, so the like action can tell whether a
        // login happened in between.
        val wasLoggedIn = LoginManager.isLoggedIn
        LoginManager.loginWithCallback(this, callback = LikeToggleAction(this, wasLoggedIn) as () -> Unit)
    }

    override fun onUserAction(position: Int, author: UserModel) {
        val uid = author.uid
        val user = LoginManager.userProfile
        val isSelf = user != null && uid == user.uid
        // The user counts as self only when logged in with the same uid. The last argument is true
        // only when this screen was opened from myhome_page.
        UserCenterActivity.startWithUserModel(this, isSelf, author, sourceSet?.rpage == "myhome_page")
    }

    fun onPlayerCreated(createdAt: Long) {
        // The value is compared on the SystemClock.elapsedRealtime clock. A gap of more than one
        // minute shows the network lag toast.
        if (SystemClock.elapsedRealtime() - createdAt > TimeUnit.MINUTES.toMillis(1L)) {
            launchDefault { NetworkLagToastContinuation().invoke(this) }
        }
    }

    fun onPlayerInfo(what: Int, extra: Int, info: String?, extraInfo: String?) {
        // The error details are ignored, and only stat "5" is reported.
        createStats(0L,
            "5",
            playStats?.userId?.toString(),
            playStats?.feedId?.toString()
        )
    }

    override fun onGoalAction(position: Int, topic: Goal2) {
        // When this screen was reached from flagdetail_page, it goes back there instead of opening
        // another GoalInfoActivity.
        if (sourceSet?.rpage == "flagdetail_page") {
            onBackPressed()
        } else {
            GoalInfoActivity.startFromContext(this, topic.goalSeId)
        }
    }

    override fun onPositionChanged(index: Int, position: PlayerPosition) {

    }

    override fun onSizeChanged(page: Int, subPage: Int) {
        // Until a callback for the initial position arrives, all other selections are ignored.
        // Opened at page 3, an early report for page 0 is dropped.
        if (awaitingInitialSelect) {
            if (!viewController.playerPosition.equal(page, subPage)) {
                return
            }
            awaitingInitialSelect = false
        }
        pausedByUser = false
        syncPosition(page, subPage)
        // Pages past the end of the loaded list only update the position and the pause flag.
        if (page < viewController.feeds.size) {
            bindFeedItem(viewController.feeds[page], viewController.playerPosition)
            // The next page is requested once the page is within two of the end. With 10 feeds,
            // pages 8 and 9 trigger it.
            if (page >= viewController.feeds.size - 2) {
                viewController.getFeeds(false)
            }
            AppLog.debug(
                javaClass,
                "onPagerSelected ($page, $subPage), take time from idle: ${System.currentTimeMillis() - selectTime}"
            )
            val helper = playerHelpers.firstOrNull {
                viewController.feeds.size > page && it.get()?.commentId == viewController.feeds[page].feedId
            }?.get()
            // Only video holders start playback. loopCount and selectTime are reset for the new
            // page even while paused.
            if (helper != null && helper is DanmakuViewHolder) {
                helper.updatePlayerButton(false, false)
                loopCount = 0
                selectTime = System.currentTimeMillis()
                if (!paused) {
                    startPlayerForCurrent()
                }
            }
            synchronized(playerHelpers) {
                for (reference in playerHelpers) {
                    val imageHelper = reference.get()
                    // On sub-page 0, every registered image holder resets its pager, not only the
                    // one on the selected page.
                    if (imageHelper != null && imageHelper is CommentDanmakuHolder && subPage == 0) {
                        imageHelper.resetPager()
                    }
                }
            }
        }
    }

    override fun onSurfaceUpdated(position: Int, texture: SurfaceTexture?, width: Int, height: Int) {
        val controller = viewController
        AppLog.debug(controller.javaClass, "onPagerTextureViewAvailable $position $texture")
        // A matching selectedPosition is a one-time request. It is cleared to -1, and the new
        // surface is attached to the existing player.
        if (controller.selectedPosition == position) {
            controller.selectedPosition = -1
            player?.notifyPlayerEvent(Surface(texture), 0)
            player?.start()
            return
        }
        AppLog.debug(
            controller.javaClass,
            "onPagerTextureViewAvailable, selected: ${controller.playerPosition.vPosition}, actual: $position"
        )
        // Otherwise a fresh player starts only for the selected page, while the task is on top and
        // the activity is not paused.
        val readyToPlay = controller.playerPosition.vPosition == position && isTaskTop(this) && !paused
        AppLog.debug(controller.javaClass, "onPagerTextureViewAvailable, $position readyToPlay: $readyToPlay")
        if (readyToPlay) {
            startPlayerForCurrent()
        }
    }

    override fun onSurfaceChanged(position: Int, texture: SurfaceTexture?) {
        val controller = viewController
        // Only logs the surface loss, and playback is left as it is.
        AppLog.debug(controller.javaClass, "onPagerTextureViewDestroy $position $texture")
        controller.playerPosition.vPosition
    }

    fun onImageLoaded(bitmap: Bitmap, tag: Any?) {

    }

    override fun onFeedAction(position: Int, feed: Feed) {
        AppLog.debug(javaClass, "pauseOrResumeVideo $paused")
        // Taps on pages other than the selected one, or taps while paused, are ignored.
        if (viewController.playerPosition.vPosition == position && !paused) {
            val currentPlayer = player
            if (currentPlayer == null) {
                startPlayerForCurrent()
                // The play button is reset on the holder whose lastIndex equals the tapped
                // position.
                val helper = playerHelpers.firstOrNull {
                    val candidate = it.get()
                    candidate is DanmakuViewHolder && candidate.lastIndex == position
                }?.get()
                if (helper is DanmakuViewHolder) {
                    helper.updatePlayerButton(false, false)
                }
                return
            }
            // With a player present, PlayStateAction receives its next state together with the
            // tapped position.
            currentPlayer.setStateReceiver(WeakReference<(Int) -> Any?>(PlayStateAction(this, position)))
        }
    }

    /**
     * Stays false until the first bind, which forces setup even when the feed id equals the one
     * from the intent.
     */
    protected var initialFeedBound = false

    open fun bindFeedItem(feed: Feed, position: PlayerPosition) {
        val currentFeedId = viewController.currentFeedId
        val feedId = feed.feedId
        // A null feed id always reruns setup. After the first setup, a repeated id skips setup,
        // but the position runnable below is still posted.
        if (feedId == null || currentFeedId != feedId || !initialFeedBound) {
            initialFeedBound = true
            viewController.currentFeed = feed
            val controller = viewController
            controller.currentFeedId = feed.feedId ?: 0L
            // isOwnFeed is false when the feed has no author profile.
            isOwnFeed = feed.userProfile != null && feed.userProfile?.uid == LoginManager.userProfile?.uid
            // The stats are rebuilt for each newly bound feed, so later play reports go to this
            // feed and its author.
            playStats = PlayStats(pageStats.rpage, feed.feedId, feed.userProfile?.uid, sourceSet)
            // For states 2 and 3 the feed info overlay and the picture counter are hidden, and
            // FeedItemUpdater is not posted.
            if (feed.state != 2 && feed.state != 3) {
                cl_feed_info.setVisible(true)
                feed_pic_serial.setVisibleOrGone(feed.getFeedTypeEnum() == Feed.FeedType.MULTI_IMAGE)
                Handler().post(FeedItemUpdater(this, feed))
                viewController.resetFeedState()
            } else {
                cl_feed_info.setVisible(false)
                feed_pic_serial.setVisibleOrGone(false)
            }
        }
        // The picture counter update is posted on every call, even when setup was skipped.
        Handler().post(PicSerialUpdater(this, feed, position))
    }
}
