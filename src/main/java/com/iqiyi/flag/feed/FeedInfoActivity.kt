/*
 * Shows one feed post with its comment list. onCreate takes the feed, or only its id, from the
 * launch intent or from link extras read by LinkExtrasReader. It then observes the LiveData held
 * by the FeedDetailViewModel controller and calls fetchFeed. Fetched feeds reach bindFeed, which
 * refreshes the text views on every call but sets up the video player or image pager and the click
 * listeners only once, guarded by firstBind. Comment results are finished as a refresh or a
 * load-more depending on scrollOffset and pendingRefresh. Menu actions report or delete the post,
 * and the results come back through observers that show toasts or close the page.
 */
package com.iqiyi.flag.feed

import app.pingback.EventPingback

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.support.constraint.ConstraintLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.view.View
import android.widget.Toast
import java.lang.ref.WeakReference
import app.common.util.applyActivityHash
import app.common.util.commentCountStyle
import app.common.util.insistDayStyle
import app.common.util.loadAvatar
import app.passport.helper.launchDefault
import app.passport.helper.screenSize
import app.passport.helper.setSize
import app.passport.helper.setVisible
import app.passport.helper.setVisibleOrGone
import com.iqiyi.flag.R
import app.ui.base.BaseActivity
import app.ui.dialog.BottomListDialog
import app.flag.state.LongTag
import com.iqiyi.flag.data.local.db.entities.CommentBase
import com.iqiyi.flag.data.model.Feed
import com.iqiyi.flag.data.model.ImageFeed
import com.iqiyi.flag.data.model.PageStats
import com.iqiyi.flag.data.model.VideoFeed
import app.pelvibex.LoginManager
import app.comment.CommentAdapter
import app.comment.EditCommentDialog
import app.comment.delete.CommentDialogAction
import app.comment.delete.CommentRetryListener
import app.comment.delete.LoadMoreListener
import app.comment.delete.FeedDetailViewModel
import com.iqiyi.flag.dailytask.album.TaskAlbumActivity
import com.iqiyi.flag.goal.GoalInfoActivity
import app.comment.delete.FeedImageAdapter
import app.comment.delete.FeedObserver
import unnamed.CommentDeleteCallback
import com.iqiyi.flag.data.model.Resource
import com.iqiyi.flag.app.view.LoadingView
import com.iqiyi.flag.data.model.Status
import app.device.util.FontManager
import app.link.LinkExtrasReader
import app.ui.job.FormatUtilsKt.formatRelativeTime
import app.bus.marker.BusSubscriber
import app.ui.job.FormatUtilsKt.formatCount
import app.player.coroutines.PumaPlayerWrapper
import app.device.util2.StatusBarUtil
import app.device.util2.runSafe
import kotlinx.android.synthetic.main.activity_feed_detail.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FeedInfoActivity : BaseActivity<FeedInfoViewModel>(), BusSubscriber, LoginManager.LoginObserver {

    /**
     * The rpage of this PageStats is the page value carried by every click pingback that
     * sendClickPingback sends.
     */
    override val pageStats = PageStats("dynadetail_page", true)

    override val viewModelClass = FeedInfoViewModel::class.java


    /**
     * Obtained lazily through viewModel.getController. It holds feed, feedId and all of the
     * LiveData observed in onCreate.
     */
    val viewController: FeedDetailViewModel by lazy {
        viewModel.getController(FeedDetailViewModel::class.java)
    }

    /**
     * Built around an empty WeakReference. It is handed to txv_feed_player only for video feeds,
     * is paused in onPause, and is stopped and then released in onDestroy.
     */
    private val pumaPlayerWrapper: PumaPlayerWrapper by lazy {
        PumaPlayerWrapper(WeakReference(null))
    }

    /**
     * loadLinkExtras must run before hasLinkId or linkId are read; onCreate keeps that order.
     */
    private val redirectManager: LinkExtrasReader by lazy {
        LinkExtrasReader(this)
    }

    /**
     * Set only when the first bind sees an IMAGE or MULTI_IMAGE feed.
     */
    private var imageAdapter: FeedImageAdapter? = null

    /**
     * Created in onCreate; the commentsResult observer calls notifyDataSetChanged on it after
     * every finished load except a failed refresh.
     */
    var commentAdapter: CommentAdapter? = null

    /**
     * Read from the intent only when no link id is present. When it is true, the first bindFeed
     * opens the comment dialog one second later.
     */
    private var needComment = false

    /**
     * Makes media binding, the comment input listener and the click listeners run on the first
     * bindFeed call only, so a refetched feed doesn't rebind the player or stack listeners.
     */
    private var firstBind = true

    /**
     * Set by onLoginSuccess. It makes the next comment result finish as a refresh even when
     * scrollOffset is not zero, and it is cleared only after a successful result.
     */
    var pendingRefresh: Boolean = false

    var onLogoutCallback: (() -> Unit)? = null

    /**
     * Start position passed to bindFeedVideoInfo; defaults to 0 when the extra is missing.
     */
    private var videoPosition = 0L

    var feedPresenter: EditCommentDialog? = null

    var sourceTag : String? = null

    var selectedComment: CommentBase? = null

    /**
     * Zero means the next comment result is handled as a refresh. Pull-to-refresh and a successful
     * refresh both set it back to 0.
     */
    var scrollOffset = 0

    companion object {
        /**
         * Passes the whole Feed so onCreate can bind it at once, before fetchFeed returns. The
         * position becomes the video start position.
         */
        fun startWithFeed(activity: Activity, feed: Feed, position: Long = 0, needComment: Boolean = false) {
            val intent = Intent(activity, FeedInfoActivity::class.java)
            intent.putExtra("extra_feed", feed)
            intent.putExtra("extra_need_comment", needComment)
            intent.putExtra("extra_video_position", position)
            activity.startActivity(intent)
        }

        /**
         * Only the id is sent, so onCreate falls back to extra_feed_id. Android requires
         * FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that isn't an
         * Activity.
         */
        fun startWithFeedId(context: Context, feedId : Long) {
            val intent = Intent(context, FeedInfoActivity::class.java)
            intent.putExtra("extra_feed_id", feedId)
            if(context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(event: LongTag) {
        // events sent by this activity are ignored
        if (event.tag == this) {
            return
        }

        // boxedValue identifies the feed and primitiveValue is the seek target. For example, an
        // event of (feed 42, 15000) seeks the player to 15000 only when this page shows feed 42.
        if (event.boxedValue == viewController.feedId) {
            pumaPlayerWrapper.seekTo(event.primitiveValue)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feed_detail)
        StatusBarUtil.INSTANCE.applyStatusBar(this, true, true)
        setSupportActionBar(tb_title)

        // A link id takes precedence over every intent extra; in that case needComment stays
        // false.
        redirectManager.loadLinkExtras()
        videoPosition = intent.getLongExtra("extra_video_position", 0)
        viewController.let {
            if (redirectManager.hasLinkId()) {
                it.feedId = redirectManager.linkId
            } else {
                it.feed = intent.getParcelableExtra<Parcelable>("extra_feed") as? Feed
                val feed = it.feed
                // A passed feed with a null feedId gives -1, and so does an intent with neither a
                // feed nor an id.
                it.feedId = if (feed == null) intent.getLongExtra("extra_feed_id", -1) else feed.feedId ?: -1L
                needComment = intent.getBooleanExtra("extra_need_comment", false)
            }
        }

        tb_title.setNavigationOnClickListener {
            finish()
        }

        iv_more.setOnClickListener {
            showMoreMenu()
        }


        // scrollOffset is cleared before reset so that the result arriving afterwards is treated
        // as a refresh.
        ptr_comment.setOnRefreshListener { scrollOffset = 0; viewController.reset() }

        ptr_comment.setOnLoadMoreListener(LoadMoreListener(this))

        loading_feed.setLoadingListener(object : LoadingView.LoadingListener {
            override fun oneMoreTime(): Boolean {
                viewController.fetchFeed()
                return true
            }
        })

        loading_comment.setLoadingListener(CommentRetryListener(this))

        // The tap callback dereferences viewController.feed with !!, so a comment tap before a
        // feed exists throws.
        commentAdapter = CommentAdapter(viewController, { showCommentDialog(viewController.feed!!, it) })
        rv_comment.adapter = commentAdapter
        rv_comment.layoutManager = LinearLayoutManager(
            this@FeedInfoActivity,
            LinearLayoutManager.VERTICAL,
            false
        ).apply { orientation = LinearLayoutManager.VERTICAL }


        viewController.feedResult.run {
            // FeedObserver binds the feed and then loads its comments
            observe(this@FeedInfoActivity, FeedObserver<Resource<Feed>>(this@FeedInfoActivity))
        }

        // ResourceUpdateBlock posts the deleteFeedV2 result to reportResult
        viewController.reportResult.run {
            observe(this@FeedInfoActivity, Observer { if (it?.status == Status.SUCCESS) finish() })
        }

        viewController.commentsResult.run {
            observe(
                this@FeedInfoActivity,
                Observer {
                    // Null and LOADING values are skipped; only finished loads change the refresh
                    // state.
                    if (it == null || it.status == Status.LOADING) return@Observer
                    this@FeedInfoActivity.onCommentSelectedChanged(null)

                    // The mode is decided when the result arrives. With scrollOffset 0, or with
                    // pendingRefresh set, the refresh is finished; otherwise the load-more is
                    // finished.
                    val refresh = scrollOffset == 0
                    val items = it.data ?: emptyList()
                    val error = it.status != Status.SUCCESS

                    ptr_comment?.let {
                        if (refresh || pendingRefresh) {
                            it.finishRefresh(!error)
                            if (!error) {
                                // An empty page marks the end of the list, so further load-more
                                // attempts stop.
                                it.setNoMoreData(items.isEmpty())
                                scrollOffset = 0
                                loading_comment.hideLoading()
                                pendingRefresh = false
                            }
                        } else {
                            it.finishLoadMore(!error)
                            if (!error) {
                                it.setNoMoreData(items.isEmpty())
                            }
                        }
                    }

                    if (!(refresh && error)) {
                        // a failed refresh keeps the current list
                        commentAdapter?.notifyDataSetChanged()
                    }
                })
        }

        viewController.commentCount.run {
            observe(
                this@FeedInfoActivity,
                Observer {
                    tv_comment.visibility = View.VISIBLE
                    tv_comment.typeface = FontManager.INSTANCE.hyNormalFace
                    // The posted count is formatted with !!, so a null value throws.
                    tv_comment.text = getString(R.string.feed_comment_count).format(it!!).commentCountStyle()
                })
        }

        viewController.loadingState.run {
            observe(
                this@FeedInfoActivity,
                Observer {
                    // The value is read as the outcome of the like request sent by updateFollow.
                    // isLike is the opposite of the icon's current state, captured before anything
                    // changes.
                    val success = it == true
                    val isLike = !iv_feed_like.isSelected
                    if (!success) {
                        Toast.makeText(this@FeedInfoActivity, R.string.like_failed, Toast.LENGTH_SHORT).show()
                    } else {
                        // Example: the icon is unselected and likeCount is 5; a success selects
                        // the icon, sets the count to 6 and shows increase_like_feed. A failure
                        // changes nothing and shows like_failed.
                        iv_feed_like.isSelected = isLike
                        viewController.feed?.run {
                            // The statistics object is changed in place and then reassigned. When
                            // statistics is null it stays null, and the label shows formatCount of
                            // null.
                            statistics = statistics?.let {
                                it.likeCount = if (isLike) it.likeCount + 1 else it.likeCount - 1
                                it
                            }
                        }
                        tv_like_count.text = formatCount(viewController.feed?.statistics?.likeCount, "", true)

                        val d = if(isLike) {
                            R.string.increase_like_feed
                        } else {
                            R.string.decrease_like_feed
                        }
                        Toast.makeText(this@FeedInfoActivity, d, Toast.LENGTH_SHORT)
                            .show()
                    }
                })
        }

        // ResourceLoadTask posts the reportFeed result to deleteResult
        viewController.deleteResult.run {
            observe(
                this@FeedInfoActivity,
                Observer {
                    // The value is dereferenced with !!. On failure, the server's errorMessage is
                    // put into the report_fail text.
                    if (it!!.status == Status.SUCCESS) {
                        Toast.makeText(this@FeedInfoActivity, R.string.report_success, Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(this@FeedInfoActivity, getString(R.string.report_fail, it.errorMessage), Toast.LENGTH_SHORT).show()
                    }
                })
        }

        viewController.likeState.run {
            observe(
                this@FeedInfoActivity,
                Observer { if (it?.first == true) viewController.reset() })
        }

        // DeleteReplyBlock posts the reply deletion (done, comment position) to followState
        viewController.followState.observe(this, CommentDeleteCallback(1, this))

        // A feed carried by the intent is shown at once. Otherwise the loading view stays up until
        // FeedObserver binds the fetched feed. fetchFeed runs in both cases, so even a passed feed
        // is refreshed.
        viewController.feed.run {
            if (this != null) {
                loading_feed.hideLoading()
                bindFeed(this)
            } else {
                loading_feed.showLoading()
            }
        }

        viewController.fetchFeed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is stopped before it is released.
        pumaPlayerWrapper.runSafe {
            stop()
            release()
        }
    }

    override fun onPause() {
        super.onPause()

        val feed = viewController.feed
        // Only video feeds touch the player, and pause is launched only while it is playing.
        if (feed?.getFeedTypeEnum() == Feed.FeedType.VIDEO) {
            if (pumaPlayerWrapper.isPlaying()) {
                launchDefault { pumaPlayerWrapper.pause() }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val feed = viewController.feed
        if (feed?.getFeedTypeEnum() == Feed.FeedType.VIDEO) {
            // Resuming goes through the player view rather than the wrapper that onPause paused.
            txv_feed_player.resumePlay(true)
        }
    }

    /**
     * Each call obtains a fresh EventPingback and stamps it with this activity's hash and this
     * page's rpage. rField becomes rParam, which is null when it is omitted.
     */
    fun sendClickPingback(block: String?, rSeat: String?, rField: String? = null) {
        val p = EventPingback.obtain()
        p.applyActivityHash(this)
        p.rpage = pageStats.rpage
        p.block = block
        p.rseat = rSeat
        p.rParam = rField
        p.send()
    }

    /**
     * Callers pass null from the comment input box and from the delayed needComment path, and pass
     * the tapped CommentBase from the comment list.
     */
    fun showCommentDialog(feed: Feed, comment: CommentBase?) {
        LoginManager.loginWithCallback(this) {
            CommentDialogAction(this, feed, comment).invoke()
        }
    }

    // Drops the saved text when it was written for a different comment.
    fun draftFor(text: String?, comment: CommentBase?): String? {
        // Example: the selected comment has id 5, the target has id 7 and the text is "hi", so
        // null is returned. With empty text, or with no selected comment, the text is returned
        // unchanged.
        val saved = selectedComment
        if (saved != null && comment != null && saved.commentId != comment.commentId && !text.isNullOrEmpty()) {
            return null
        }
        return text
    }

    fun onCommentSelectedChanged(comment: CommentBase?) {

    }

    fun showMoreMenu() = viewController.run {
        val goal = feed
        val userId = goal?.userProfile?.uid
        // A feed without an author uid never counts as the user's own, even when no one is logged
        // in.
        val isOwn = userId != null && userId == LoginManager.userProfile?.uid
        val menus = mutableListOf(getString(if (isOwn) R.string.feed_delete else R.string.feed_report))
        // The menu holds a single entry: delete for the author's own post, report otherwise.
        BottomListDialog(this@FeedInfoActivity, menus, true) { position ->
            if (isOwn) {
                sendClickPingback("selfpost", "delete", position.toString())
                showDeleteDialog()
            } else {
                sendClickPingback("report", "${viewController.feed?.feedId}", "1")
                showReportDialog()
            }
        }.show()
    }

    fun showReportDialog() {
        AlertDialog.Builder(this).apply {
            setTitle(getString(R.string.feed_report_confirm))
            setMessage(getString(R.string.feed_report_content))
            // The pingback rParam is 4 for a confirmed report and 3 for a cancelled one.
            setPositiveButton(getString(R.string.feed_report_ok)) { _, _ ->
                sendClickPingback("report", "${viewController.feed?.feedId}", "4")
                // deleteFeed() runs ResourceLoadTask, which sends FeedRepository.reportFeed
                viewController.deleteFeed()
            }
            setNegativeButton(getString(R.string.cancel)) { _, _ ->
                sendClickPingback("report", "${viewController.feed?.feedId}", "3")
            }
        }.create().show()
    }

    fun showDeleteDialog() {
        AlertDialog.Builder(this).apply {
            setMessage(getString(R.string.feed_delete_confirm))
            // A successful result arrives in reportResult, and its observer closes this activity.
            setPositiveButton(getString(R.string.feed_comment_delete)) { _, _ ->
                // submitReport() runs ResourceUpdateBlock, which sends FeedRepository.deleteFeedV2
                viewController.submitReport()
            }
            setNegativeButton(getString(R.string.cancel)) { _, _ -> }
        }.create().also { it.show() }.show()
    }

    /**
     * The text, counts, like state, goal tag and task views are refreshed on every call. The media
     * and the listeners are set up only on the first call.
     */
    fun bindFeed(it: Feed) {
        iv_feed_avatar.loadAvatar(it.userProfile?.avatar)
        tv_feed_user.text = it.userProfile?.nickname
        tv_feed_time.text = formatRelativeTime(it.createTime, System.currentTimeMillis())
        tv_feed_content.text = it.text
        tv_goal_days.text = "${it.insistingDays}天".insistDayStyle()
        tv_goal_name.text = it.goalInfo?.name
        tv_task_info.text =
                String.format(getString(R.string.task_format), it.taskInfo?.description)
        tv_like_count.text = formatCount(it.statistics?.likeCount, "", true)
        tv_like_count.typeface = FontManager.INSTANCE.dinBoldTypeFace
        iv_feed_like.isSelected = it.likedByUser ?: false


        (cv_goal.layoutParams as ConstraintLayout.LayoutParams).apply {
            // The goal card is anchored under the avatar when the post has no text, and under the
            // text otherwise.
            topToBottom = if (it.text.isNullOrBlank()) R.id.iv_feed_avatar else R.id.tv_feed_content
            cv_goal.layoutParams = this
        }

        val days = it.insistingDays

        // Example: 45 days is not below 30 but is below 90, so bg_goal_thirty_day is used. Exactly
        // 7 days gives bg_goal_seven_day, and 365 or more gives bg_goal_one_year.
        val color = when {
            days < 7 -> R.drawable.bg_goal_one_day
            days < 30 -> R.drawable.bg_goal_seven_day
            days < 90 -> R.drawable.bg_goal_thirty_day
            days < 365 -> R.drawable.bg_goal_ninety_day
            else -> R.drawable.bg_goal_one_year
        }

        v_goal_days_tag.setBackgroundResource(color)

        // A non-zero boundType marks a task post: the goal name, days and tag are hidden and the
        // task line is shown instead.
        val isTask = it.boundType != 0
        v_goal_days_tag.setVisible(!isTask)
        tv_goal_name.setVisible(!isTask)
        tv_goal_days.setVisible(!isTask)

        tv_task_info.setVisible(isTask)

        tv_task_info.setCompoundDrawablesWithIntrinsicBounds(
            when (it.taskInfo?.type) {
                1 -> R.drawable.ic_mine_love
                2 -> R.drawable.ic_mine_happiness
                3 -> R.drawable.ic_mine_health
                else -> R.drawable.ic_mine_growth
            }, 0, 0, 0)

        if (firstBind) {
            firstBind = false
            val feedContent = it.feedContent

            when (it.getFeedTypeEnum()) {
                Feed.FeedType.TEXT -> {
                    fl_feed_content.setVisible(false)
                }

                Feed.FeedType.VIDEO -> {
                    txv_feed_player.setVisible(true)
                    rv_feed_images.setVisible(false)
                    indicators.setVisible(false)
                    // A video feed is expected to have a VideoFeed as its first content item; the
                    // cast throws when the content is null or of another type.
                    val video = feedContent?.get(0) as VideoFeed
                    fl_feed_content.setSize(
                            null,
                            resources.getDimensionPixelSize(R.dimen.px440)
                    )

                    txv_feed_player.bindFeedVideoInfo(
                        video,
                        it.feedId,
                        it.userProfile?.uid,
                        screenSize.x,
                        resources.getDimensionPixelSize(R.dimen.px392),
                        videoPosition
                    )

                    txv_feed_player.bindPlayer(pumaPlayerWrapper)
                }

                Feed.FeedType.IMAGE, Feed.FeedType.MULTI_IMAGE -> {
                    txv_feed_player.setVisible(false)
                    rv_feed_images.setVisible(true)
                    indicators.setVisible(true)

                    // Images with a null url are passed on as empty strings, so the image count
                    // still matches the content list.
                    imageAdapter = FeedImageAdapter((feedContent as List<ImageFeed>).map { it.url ?: "" }, it.feedId)
                    rv_feed_images.adapter = imageAdapter
                    // The manager is built as vertical but set to horizontal in apply, so the
                    // images scroll sideways.
                    rv_feed_images.layoutManager = LinearLayoutManager(
                        this@FeedInfoActivity,
                        LinearLayoutManager.VERTICAL,
                        false
                    ).apply { orientation = LinearLayoutManager.HORIZONTAL }

                    indicators.run {
                        // The same PagerSnapHelper snaps rv_feed_images and is handed to
                        // indicators along with the list.
                        PagerSnapHelper().also { it.attachToRecyclerView(rv_feed_images) }
                            .let {
                                attachToRecyclerView(
                                    rv_feed_images, it
                                )
                            }
                    }

                    // This overrides the setVisible(true) above, so the indicators stay only for
                    // MULTI_IMAGE posts.
                    indicators.setVisibleOrGone(it.getFeedTypeEnum() == Feed.FeedType.MULTI_IMAGE)
                }

                else -> {

                }
            }

            if (needComment) {
                // isFinishing is checked because the page may close during the one-second delay.
                Handler().postDelayed({
                    if (!isFinishing) showCommentDialog(it, null)
                }, 1000)
            }

            tv_comment.typeface = FontManager.INSTANCE.hyNormalFace
            tv_comment.text = getString(R.string.feed_comment_count).format(
                    it.statistics?.commentCount ?: 0
            ).commentCountStyle()
            tv_comment_input.setOnClickListener {
                sendClickPingback("feedbox", "feedbox_down", "")
                viewController.feed?.let { it1 -> showCommentDialog(it1, null) }
            }

            // The like icon and the like count both send the opposite of the current selection.
            // The UI updates only when the loadingState observer receives the result.
            val likeListener = View.OnClickListener { v ->
                val feedId = v.id
                val (block, rSeat) = when (feedId) {
                    // Only the rseat differs: numlike0 for a tap on the count, like for a tap on
                    // the icon.
                    R.id.tv_like_count -> Pair("feedinfo", "numlike0")
                    else -> Pair("feedinfo", "like")
                }
                sendClickPingback(block, rSeat, "")
                viewController.updateFollow(!iv_feed_like.isSelected)
            }
            // The rParam joins the insisting days and the author uid with a space. The user center
            // opens only when the feed has a profile.
            val avatarTextClick = { v: View ->
                val feedId = v.id
                val (block, rSeat) = when (feedId) {
                    R.id.tv_feed_user -> Pair("feedbox", "member")
                    R.id.iv_feed_avatar -> Pair("feedbox", "avater")
                    else -> Pair("", "")
                }
                sendClickPingback(block, rSeat, "${viewController.feed?.insistingDays} ${viewController.feed?.userProfile?.uid}")
                val profile = viewController.feed?.userProfile
                if (profile != null) LoginManager.openUserCenter(this@FeedInfoActivity, profile)
            }
            iv_feed_like.setOnClickListener(likeListener)
            tv_like_count.setOnClickListener(likeListener)
            iv_feed_avatar.setOnClickListener(avatarTextClick)
            tv_feed_user.setOnClickListener(avatarTextClick)
            tv_goal_name.setOnClickListener {
                sendClickPingback("feedbox", "goalname", "")
                // -1 is passed when the feed or its goal id is missing.
                GoalInfoActivity.startFromContext(this@FeedInfoActivity, viewController.feed?.goalInfo?.goalSeId ?: -1L)
            }
            tv_task_info.setOnClickListener {
                sendClickPingback("feedbox", "goalname", "")
                // The task album opens only for a positive task id.
                viewController.feed?.taskInfo?.id?.takeIf { it > 0L }?.let { TaskAlbumActivity.startWithTaskId(this@FeedInfoActivity, it) }
            }
        }
    }

    override fun onLoginSuccess() {

        // Setting pendingRefresh first makes the comment results that follow this refetch finish
        // as a refresh.
        pendingRefresh = true
        viewController.fetchFeed()
    }

    override fun onLogout() {
    }

    override fun onError() {
    }
}
