package com.iqiyi.flag.feed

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
import com.common.ui.view.ext.applyActivityHash
import com.common.ui.view.ext.commentCountStyle
import com.common.ui.view.ext.insistDayStyle
import com.common.ui.view.ext.loadAvatar
import com.common.ui.view.ext.loadRoundImageUrl
import com.iqiyi.common.ext.launchMain
import com.iqiyi.common.ext.screenSize
import com.iqiyi.common.ext.setSize
import com.iqiyi.common.ext.setVisible
import com.iqiyi.common.ext.setVisibleOrGone
import com.iqiyi.common.ext.setupToolbar
import com.iqiyi.flag.R
import com.iqiyi.flag.app.base.BaseActivity
import app.ui.dialog.BottomListDialog
import app.flag.state.LongTag
import app.flag.misc.ImageUrlUtil
import com.iqiyi.flag.app.pingback.JClickPingbackModel
import com.iqiyi.flag.data.local.db.entities.CommentBase
import com.iqiyi.flag.data.model.Feed
import com.iqiyi.flag.data.model.ImageFeed
import com.iqiyi.flag.data.model.PageStats
import com.iqiyi.flag.data.model.VideoFeed
import com.iqiyi.flag.data.user.LoginManager
import com.iqiyi.flag.feed.comment.CommentAdapter
import com.iqiyi.flag.feed.comment.FeedCommentPresenter
import app.device.util.FontManager
import com.iqiyi.flag.link.RedirectManager
import com.iqiyi.flag.util.formatRelativeTime
import com.iqiyi.pizza.app.event.EventBusMarker
import com.iqiyi.pizza.format.formatCountWithDefaults
import app.player.coroutines.PumaPlayerWrapper
import app.device.util2.StatusBarUtil
import com.iqiyi.pizza.util.runSafe
import kotlinx.android.synthetic.main.activity_feed_detail.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FeedInfoActivity : BaseActivity<FeedInfoViewModel>(), EventBusMarker, LoginManager.LoginObserver {

    override val pageStats = PageStats("dynadetail_page", true)

    override val viewModelClass = FeedInfoViewModel::class.java


    private val viewController: FeedInfoViewController by lazy {
        FeedInfoViewController(this)
    }

    private val pumaPlayerWrapper: PumaPlayerWrapper by lazy {
        PumaPlayerWrapper()
    }

    private val redirectManager: RedirectManager by lazy {
        RedirectManager(this)
    }

    private var imageAdapter: FeedImageAdapter? = null

    private var commentAdapter: CommentAdapter? = null

    private var needComment = false

    private var firstBind = true

    private var pendingRefresh: Boolean = false

    private var onLogoutCallback: (() -> Unit)? = null

    private var videoPosition = 0L

    private var feedPresenter: FeedCommentPresenter? = null

    private var sourceTag : String? = null

    private var selectedComment: CommentBase? = null

    private var scrollOffset = 0

    companion object {
        fun startWithFeed(activity: Activity, feed: Feed, position: Long = 0, needComment: Boolean = false) {
            val intent = Intent(activity, FeedInfoActivity::class.java)
            intent.putExtra("extra_feed", feed)
            intent.putExtra("extra_need_comment", needComment)
            intent.putExtra("extra_video_position", position)
            activity.startActivity(intent)
        }

        fun startWithFeedId(context: Context, feedId : Long) {
            val intent = Intent(context, FeedInfoActivity::class.java)
            intent.putExtra("extra_feed_id", feedId)
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity
            // context.
            if(context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleEvent(event: LongTag) {
        // events sent by this activity are ignored
        if (event.sender == this) {
            return
        }

        // Only state for the feed shown here is applied to the player.
        if (event.feedId == viewController.feedId) {
            pumaPlayerWrapper.syncState(event.state)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feed_detail)
        StatusBarUtil.setLightMode(this, true)
        setupToolbar(tb_title)

        redirectManager.resolve()
        videoPosition = intent.getLongExtra("extra_video_position", 0)
        viewController.let {
            // A resolved redirect takes priority over the intent extras, so the feed starts out
            // unbound and needComment stays false.
            if (redirectManager.isRedirect()) {
                it.feedId = redirectManager.targetId
            } else {
                it.feed = intent.getParcelableExtra<Parcelable>("extra_feed") as? Feed
                val feed = it.feed
                // The id comes from the passed feed when there is one, otherwise from the
                // "extra_feed_id" extra; -1 stands in when neither supplies an id.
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


        ptr_comment.setOnRefreshListener { viewController.loadComments(true) }

        ptr_comment.setOnLoadMoreListener { viewController.loadComments(false) }

        loading_feed.setLoadingListener {
            viewController.loadFeed()
        }

        loading_comment.setLoadingListener {
            viewController.loadComments(false)
        }

        commentAdapter = CommentAdapter(viewController, { showCommentDialog(viewController.feed!!, it) })
        rv_comment.adapter = commentAdapter
        rv_comment.layoutManager = LinearLayoutManager(
            this@FeedInfoActivity,
            LinearLayoutManager.VERTICAL,
            false
        ).apply { orientation = LinearLayoutManager.VERTICAL }


        viewController.feedData.run {
            observe(this@FeedInfoActivity, Observer { bindFeed(it!!) })
        }

        viewController.commentTarget.run {
            observe(this@FeedInfoActivity, Observer { showCommentDialog(it!!.first, it.second) })
        }

        viewController.feedDeleted.run {
            observe(this@FeedInfoActivity, Observer { if (it!!) finish() })
        }

        viewController.comments.run {
            observe(
                this@FeedInfoActivity,
                Observer {
                    // Each comment result clears the current selection.
                    this@FeedInfoActivity.onCommentSelectedChanged(null)

                    val refresh = it!!.isRefresh
                    val items = it.commentList ?: emptyList()
                    val error = !it.success

                    ptr_comment?.let {
                        // pendingRefresh is set on login, so the next comment result closes the
                        // refresh header even if it was requested as load-more. The flag is
                        // cleared only on success, so a failed result leaves it set.
                        if (refresh || pendingRefresh) {
                            it.finishRefresh(!error)
                            if (!error) {
                                // An empty page means there is nothing further to load.
                                it.setNoMoreData(items.isEmpty())
                                scrollOffset = 0
                                loading_comment.showContent()
                                pendingRefresh = false
                            }
                        } else {
                            it.finishLoadMore(!error)
                            if (!error) {
                                it.setNoMoreData(items.isEmpty())
                            }
                        }
                    }

                    // Every other result is handed to the adapter, including failed load-more
                    // pages, which pass the error flag along.
                    if (!(refresh && error)) {
                        // a failed refresh keeps the current list
                        commentAdapter?.run {
                            applyComments(refresh, items, error)
                        }
                    }
                })
        }

        viewController.likeCount.run {
            observe(
                this@FeedInfoActivity,
                Observer { tv_like_count.text = it.formatCountWithDefaults() })
        }

        viewController.commentCount.run {
            observe(
                this@FeedInfoActivity,
                Observer {
                    tv_comment.visibility = View.VISIBLE
                    tv_comment.typeface = FontManager.titleTypeface()
                    tv_comment.text = getString(R.string.feed_comment_count).format(it!!).commentCountStyle()
                })
        }

        viewController.likeResult.run {
            observe(
                this@FeedInfoActivity,
                Observer {
                    val (success, isLike) = it!!
                    if (!success) {
                        Toast.makeText(this@FeedInfoActivity, R.string.like_failed, Toast.LENGTH_SHORT).show()
                    } else {
                        iv_feed_like.isSelected = isLike
                        viewController.feed?.run {
                            statistics = statistics?.let {
                                // The cached feed's count moves by one to match the server, e.g.
                                // 10 becomes 11 on like and 9 on unlike. Null statistics stay
                                // null.
                                it.likeCount = if (isLike) it.likeCount + 1 else it.likeCount - 1
                                it
                            }
                        }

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

        viewController.reportResult.run {
            observe(
                this@FeedInfoActivity,
                Observer {
                    if (it!!.first) {
                        Toast.makeText(this@FeedInfoActivity, R.string.report_success, Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(this@FeedInfoActivity, getString(R.string.report_fail, it.second), Toast.LENGTH_SHORT).show()
                    }
                })
        }

        viewController.commentDeleted.run {
            observe(
                this@FeedInfoActivity,
                Observer { if (it == true) viewController.loadComments(true) })
        }

        // A feed passed in the intent is shown at once, while the fresh copy below is still
        // loading; a feed known only by id shows the loading view.
        viewController.feed.run {
            if (this != null) {
                loading_feed.showContent()
                bindFeed(this)
            } else {
                loading_feed.showLoading()
            }
        }

        // The feed is always requested again, even when one was passed in, so the shown data gets
        // replaced by the server copy.
        viewController.loadFeed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // runSafe keeps a failing player call from throwing out of onDestroy. The player is
        // stopped, unbound and then released, in that order.
        pumaPlayerWrapper.runSafe {
            stop()
            bindView(null, 0)
            release()
        }
    }

    override fun onPause() {
        super.onPause()

        val feed = viewController.feed
        if (feed?.feedTypeEnum == Feed.FeedType.VIDEO) {
            // The pause runs in a main-thread coroutine and is skipped when the player is already
            // paused.
            if (!pumaPlayerWrapper.isPaused) {
                launchMain { pumaPlayerWrapper.pause() }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val feed = viewController.feed
        if (feed?.feedTypeEnum == Feed.FeedType.VIDEO) {
            // Until a feed is bound, feedTypeEnum cannot match, so nothing starts here.
            txv_feed_player.startPlay(true)
        }
    }

    private fun sendClickPingback(block: String?, rSeat: String?, rField: String? = null) {
        val p = JClickPingbackModel.obtain()
        p.applyActivityHash(this)
        p.rpage = pageStats.rpage
        p.block = block
        p.rseat = rSeat
        p.rfield = rField
        p.send()
    }

    private fun showCommentDialog(feed: Feed, comment: CommentBase?) {
        LoginManager.requireLogin(this) {
            EditCommentDialog.newInstance(
                this,
                feed,
                comment
            )
        }
    }

    // Drops the saved text when it was written for a different comment.
    private fun draftFor(text: String?, comment: CommentBase?): String? {
        val saved = selectedComment
        // The text is dropped only when both comments exist, their ids differ and the text is
        // non-empty; a null on either side keeps it.
        if (saved != null && comment != null && saved.commentId != comment.commentId && !text.isNullOrEmpty()) {
            return null
        }
        return text
    }

    private fun onCommentSelectedChanged(comment: CommentBase?) {

    }

    private fun showMoreMenu() = viewController.run {
        val goal = feed
        val userId = goal?.userProfile?.uid
        val isOwn = userId == LoginManager.userProfile?.uid
        // The menu has one entry, so the tapped position is always 0.
        val menus = mutableListOf(getString(if (isOwn) R.string.feed_delete else R.string.feed_report))
        BottomListDialog(this@FeedInfoActivity, menus, true) { _, position ->
            if (isOwn) {
                sendClickPingback("selfpost", "delete", position.toString())
                showDeleteDialog()
            } else {
                sendClickPingback("report", "${viewController.feed?.feedId}", "1")
                showReportDialog()
            }
        }.show()
    }

    private fun showReportDialog() {
        AlertDialog.Builder(this).apply {
            setTitle(getString(R.string.feed_report_confirm))
            setMessage(getString(R.string.feed_report_content))
            setPositiveButton(getString(R.string.feed_report_ok)) { _, _ ->
                sendClickPingback("report", "${viewController.feed?.feedId}", "4")
                viewController.report()
            }
            setNegativeButton(getString(R.string.cancel)) { _, _ ->
                sendClickPingback("report", "${viewController.feed?.feedId}", "3")
            }
        }.create().show()
    }

    private fun showDeleteDialog() {
        AlertDialog.Builder(this).apply {
            setMessage(getString(R.string.feed_delete_confirm))
            setPositiveButton(getString(R.string.feed_comment_delete)) { _, _ ->
                viewController.deleteSelected()
            }
            setNegativeButton(getString(R.string.cancel)) { _, _ -> }
        }.create().also { it.show() }.show()
    }

    private fun bindFeed(it: Feed) {
        iv_feed_avatar.loadRoundImageUrl(it.userProfile?.avatar?.loadAvatar(ImageUrlUtil.Spec.W300_H300))
        tv_feed_user.text = it.userProfile?.nickname
        tv_feed_time.text = formatRelativeTime(it.createTime, System.currentTimeMillis())
        tv_feed_content.text = it.text
        tv_goal_days.text = "${it.insistingDays}天".insistDayStyle()
        tv_goal_name.text = it.goalInfo?.name
        tv_task_info.text =
                String.format(getString(R.string.task_format), it.taskInfo?.description)
        tv_like_count.text = it.statistics?.likeCount.formatCountWithDefaults()
        tv_like_count.typeface = FontManager.digitTypeface()
        iv_feed_like.isSelected = it.likedByUser ?: false


        (cv_goal.layoutParams as ConstraintLayout.LayoutParams).apply {
            // With no text, the goal card sits directly below the avatar.
            topToBottom = if (it.text.isNullOrBlank()) R.id.iv_feed_avatar else R.id.tv_feed_content
            cv_goal.layoutParams = this
        }

        val days = it.insistingDays

        // Thresholds by days: 0–6 one day, 7–29 seven days, 30–89 thirty days, 90–364 ninety days,
        // 365 and up one year.
        val color = when {
            days < 7 -> R.drawable.bg_goal_one_day
            days < 30 -> R.drawable.bg_goal_seven_day
            days < 90 -> R.drawable.bg_goal_thirty_day
            days < 365 -> R.drawable.bg_goal_ninety_day
            else -> R.drawable.bg_goal_one_year
        }

        v_goal_days_tag.setBackgroundResource(color)

        // boundType 0 shows the goal name and day tag; any other value shows the task line
        // instead.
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

        // Content views and click listeners are set up only on the first bind; later binds, after
        // reloads or login, update only the text, counts and styling, so the player and image list
        // are not rebuilt.
        if (firstBind) {
            firstBind = false
            val feedContent = it.feedContent

            when (it.feedTypeEnum) {
                Feed.FeedType.TEXT -> {
                    fl_feed_content.setVisible(false)
                }

                Feed.FeedType.VIDEO -> {
                    txv_feed_player.setVisible(true)
                    rv_feed_images.setVisible(false)
                    indicators.setVisible(false)
                    // Only the first content item is played.
                    val video = feedContent?.get(0) as VideoFeed
                    fl_feed_content.setSize(
                            null,
                            resources.getDimensionPixelSize(R.dimen.px440)
                    )

                    // videoPosition, taken from the launching intent, is where playback starts.
                    txv_feed_player.setVideo(
                        video,
                        it.feedId,
                        it.userProfile?.uid,
                        screenSize().x,
                        resources.getDimensionPixelSize(R.dimen.px392),
                        videoPosition
                    )

                    txv_feed_player.attachPlayer(pumaPlayerWrapper)
                }

                Feed.FeedType.IMAGE, Feed.FeedType.MULTI_IMAGE -> {
                    txv_feed_player.setVisible(false)
                    rv_feed_images.setVisible(true)
                    indicators.setVisible(true)

                    // A null URL becomes an empty string, so the adapter keeps one entry per
                    // image.
                    imageAdapter = FeedImageAdapter((feedContent as List<ImageFeed>).map { it.url ?: "" }, it.feedId)
                    rv_feed_images.adapter = imageAdapter
                    // The apply block overrides the constructor's vertical orientation, so images
                    // scroll horizontally.
                    rv_feed_images.layoutManager = LinearLayoutManager(
                        this@FeedInfoActivity,
                        LinearLayoutManager.VERTICAL,
                        false
                    ).apply { orientation = LinearLayoutManager.HORIZONTAL }

                    indicators.run {
                        // The snap helper stops scrolling one image at a time; the same helper
                        // goes to the indicators so they follow the snapped page.
                        PagerSnapHelper().also { it.attachToRecyclerView(rv_feed_images) }
                            .let {
                                attachToRecyclerView(
                                    rv_feed_images, it
                                )
                            }
                    }

                    // Indicators appear only for multi-image feeds; a single image hides them.
                    indicators.setVisibleOrGone(it.feedTypeEnum == Feed.FeedType.MULTI_IMAGE)
                }

                else -> {

                }
            }

            // The comment dialog opens one second after the first bind, only when the launch asked
            // for it.
            if (needComment) {
                Handler().postDelayed({
                    showCommentDialog(it, null)
                }, 1000)
            }

            tv_comment.typeface = FontManager.titleTypeface()
            // The first count comes from the feed statistics, 0 when absent; later counts arrive
            // through the commentCount observer.
            tv_comment.text = getString(R.string.feed_comment_count).format(
                    it.statistics?.commentCount ?: 0
            ).commentCountStyle()
            tv_comment_input.setOnClickListener {
                sendClickPingback("feedbox", "feedbox_down", "")
                viewController.feed?.let { it1 -> showCommentDialog(it1, null) }
            }

            val likeListener = View.OnClickListener { v ->
                val feedId = v.id
                val (block, rSeat) = when (feedId) {
                    // Both the like icon and the count toggle the like; only the pingback seat
                    // tells them apart.
                    R.id.tv_like_count -> Pair("feedinfo", "numlike0")
                    else -> Pair("feedinfo", "like")
                }
                sendClickPingback(block, rSeat, "")
                viewController.like()
            }
            val avatarTextClick = { v: View ->
                val feedId = v.id
                val (block, rSeat) = when (feedId) {
                    R.id.tv_feed_user -> Pair("feedbox", "member")
                    R.id.iv_feed_avatar -> Pair("feedbox", "avater")
                    else -> Pair("", "")
                }
                sendClickPingback(block, rSeat, "${viewController.feed?.insistingDays} ${viewController.feed?.userProfile?.uid}")
                viewController.startProfile()
            }
            iv_feed_like.setOnClickListener(likeListener)
            tv_like_count.setOnClickListener(likeListener)
            iv_feed_avatar.setOnClickListener(avatarTextClick)
            tv_feed_user.setOnClickListener(avatarTextClick)
            tv_goal_name.setOnClickListener {
                sendClickPingback("feedbox", "goalname", "")
                viewController.startGoal()
            }
            tv_task_info.setOnClickListener {
                sendClickPingback("feedbox", "goalname", "")
                viewController.startCourse()
            }
        }
    }

    override fun onLogin() {

        // After login the feed is reloaded, and pendingRefresh makes the next comment result be
        // handled as a refresh.
        pendingRefresh = true
        viewController.loadFeed()
    }

    override fun onLogout() {
    }

    override fun onError() {
    }
}
