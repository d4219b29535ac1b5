/*
 * Shows one daily task's detail page: a header with the date, award, participant count, type icon
 * and check-in or review buttons; a panel tracking this task's upload; and a feed list fragment
 * inside a pull-to-refresh layout. onCreate copies the launch extras into the shared view
 * controller, which then holds the task, its id, the date and the launch source, and later redraws
 * read the task back from it. Updates come from the controller's task and award LiveData and from
 * PublishManager callbacks, and each one redraws through bindTask (header), updatePublishView
 * (upload panel) or both. The upload panel follows the publish-queue entry whose taskId equals the
 * page's task id. The publish listener is registered at the end of onCreate and removed in
 * onDestroy.
 */
package com.iqiyi.flag.dailytask.album

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.design.widget.AppBarLayout
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.iqiyi.flag.R
import com.iqiyi.flag.app.view.RoundImageView
import com.iqiyi.flag.data.local.db.entities.PublishEntity
import com.iqiyi.flag.data.model.Feed
import com.iqiyi.flag.data.model.PageStats
import com.iqiyi.flag.data.model.Task
import com.iqiyi.flag.data.model.UserSketch
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import app.ui.base.BaseActivity
import app.flag.state.EmptyTag
import app.pingback.ClickPingback
import app.pelvibex.LoginManager
import app.pelvibex.FeedRepository
import app.feed.ui.BaseProfileFeedFragment
import app.feed.publish.PublishListener
import app.core.flag.feed.publish.PublishManager
import app.bus.marker.BusSubscriber
import app.ui.job.dipToPxFloat
import app.dailytask.album.coroutine.TaskViewController
import app.dailytask.album.coroutine.AwardResultObserver
import app.dailytask.album.coroutine.TaskResultObserver
import com.iqiyi.flag.publish.PublishActivity
import com.iqiyi.flag.feed.FeedInfoActivity
import app.dailytask.album.coroutine.TaskFeedFragment
import passport.helper.PassportUtils.md5
import app.device.util2.StatusBarUtil
import app.passport.helper.getColorCompat
import app.passport.helper.getDrawableCompat
import app.passport.helper.launchDefault
import app.passport.helper.setVisible
import app.passport.helper.setVisibleOrGone
import app.common.util.loadImage
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.lang.ref.WeakReference
import java.util.Calendar

/**
 * Intent keys shared by the two companion launchers and onCreate; each launcher writes only some
 * of them, and onCreate reads the rest with a default of 0.
 */
private const val EXTRA_DATE_MONTH = "extra_date_month"
private const val EXTRA_DATE_DAY = "extra_date_day"
private const val EXTRA_FROM = "extra_from"
private const val EXTRA_TASK = "extra_task"
private const val EXTRA_TASK_ID = "extra_task_id"

/**
 * Implements PublishListener so upload progress for this task redraws the panel, and BusSubscriber
 * so the event handler below can end the pull-to-refresh.
 */
class TaskAlbumActivity : BaseActivity<TaskAlbumViewModel>(), PublishListener, BusSubscriber {
    override val pageStats: PageStats = PageStats("task_detail_page", true)

    override val viewModelClass: Class<TaskAlbumViewModel> = TaskAlbumViewModel::class.java

    /**
     * Looked up on first use, after the base class has created viewModel.
     */
    val viewController by lazy {
        viewModel.getController(TaskViewController::class.java)
    }

    /**
     * Assigned in onCreate before the fragment transaction commits; the refresh listener and
     * onEntityFeedUpdated reach the list only through this reference.
     */
    var albumFragment: BaseProfileFeedFragment? = null

    /**
     * The steps run in order: extras fill the controller, the views and their listeners are set
     * up, the task is drawn if the intent carried one, the fragment is attached, observers are
     * registered, and a refresh is requested only for launches by id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_task_album)
        intent?.run {
            viewController.from = getIntExtra(EXTRA_FROM, 0)
            viewController.task = getParcelableExtra(EXTRA_TASK)

            viewController.taskId = getLongExtra(EXTRA_TASK_ID, 0)

            viewController.month = getIntExtra(EXTRA_DATE_MONTH, 0)
            viewController.day = getIntExtra(EXTRA_DATE_DAY, 0)
        }

        // startWithTask puts a task in the intent but no task id, so the id is taken from the
        // task. For example, a task with taskId 42 and no EXTRA_TASK_ID gives taskId 42; a null
        // task.taskId leaves it at 0.
        if (viewController.taskId == 0L && viewController.task != null) {
            viewController.taskId = viewController.task!!.taskId ?: 0L
        }

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        StatusBarUtil.INSTANCE.setStatusBarMode(this, false, true)

        // Month and day come straight from the extras. A launch through startWithTaskId sets
        // neither, so both show as 0 here; updateTitleDate can rewrite the title later.
        val tvDate = findViewById<TextView>(R.id.tv_title)
        tvDate.text = getString(
            R.string.task_date_month_day,
            viewController.month,
            viewController.day
        )

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.iv_task_type).setOnClickListener {
            // Claims the task's award (get_score), as TaskAlbumClickListener does; awardLiveData reports it.
            viewController.task?.let {
                viewController.loadTask(it.taskId ?: 0L)
            }
        }
        findViewById<Button>(R.id.btn_check).setOnClickListener {
            viewController.task?.let {
                PublishActivity.startPublishForTask(this, it.taskId ?: 0L, 4)
            }
        }
        findViewById<Button>(R.id.btn_review).setOnClickListener {
            // Opens the feed posted for this task; a task without a feed opens nothing.
            viewController.task?.feedId?.let {
                if (it != 0L) FeedInfoActivity.startWithFeedId(this, it)
            }
        }
        // Looks up the queue entry by the page's task id at click time rather than capturing one,
        // so the click acts on whichever upload is current. If no entry exists, nothing happens.
        findViewById<ImageView>(R.id.iv_task_publish_cancel).setOnClickListener {
            FeedRepository.publishQueue.find { it.taskId == viewController.taskId }?.let {
                PublishManager.INSTANCE.removeEntity(it.publishId, true)
            }
        }
        // With no queued entry the retry starts a fresh publish for the task; otherwise it reopens
        // the existing entry as a draft so its content is kept.
        findViewById<ImageView>(R.id.iv_task_publish_retry).setOnClickListener {
            viewController.task?.let {
                val entity = FeedRepository.publishQueue.find { it.taskId == viewController.taskId }
                if (entity == null) {
                    PublishActivity.startPublishForTask(this, it.taskId ?: 0L, 4)
                } else {
                    PublishActivity.openDraft(this, entity, null)
                }
            }
        }

        findViewById<SmartRefreshLayout>(R.id.srl_task_album_page)
            .setOnRefreshListener { albumFragment?.refreshData() }

        // AppBarLayout reports an offset of 0 when fully expanded and negative values while
        // collapsing, so pull-to-refresh works only when the header is fully open and never fights
        // the list's scroll.
        findViewById<AppBarLayout>(R.id.abl_task_album)
            .addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                findViewById<SmartRefreshLayout>(R.id.srl_task_album_page).setEnableRefresh(verticalOffset >= 0)
            })

        // Runs only when the intent carried a task; a launch by id has no task yet and waits for
        // taskLiveData.
        viewController.task?.let { task ->
            bindTask(task)
            FeedRepository.publishQueue.find { it.taskId == viewController.taskId }?.let {
                updatePublishView(task, it)
            }
        }

        // 重置fragment
        supportFragmentManager?.let {
            val transaction = it.beginTransaction()
            // Replaces the container's content on every onCreate, recreation included, so the list
            // always belongs to the current controller and task id.
            albumFragment = TaskFeedFragment.newInstance(viewController, viewController.taskId)
            transaction.replace(
                R.id.fl_task_album_container,
                albumFragment!!,
                null
            )
            transaction.commit()
        }

        // A loaded task becomes the page's task (its id and date too); then it is drawn below.
        viewController.taskLiveData.observe(this, TaskResultObserver<Task>(this))
        viewController.taskLiveData.observe(this, Observer { task ->
            task?.data?.let {
                bindTask(it)
                updatePublishView(it, FeedRepository.publishQueue.find { entity -> entity.taskId == viewController.taskId })
            }
        })
        viewController.awardLiveData.observe(this, Observer {
            viewController.task?.let { task -> bindTask(task) }
        })
        // A claimed award shows its toast and collected mark, and the icon takes no second tap.
        viewController.awardLiveData.observe(this, AwardResultObserver<Unit>(this))

        // Only startWithTaskId sets from to 1; the task is then unknown until this refresh fills
        // taskLiveData.
        if (viewController.from == 1) {
            viewController.refreshTask(viewController.taskId)
        }

        // The listener is wrapped in a WeakReference when added.
        PublishManager.INSTANCE.addListener(WeakReference<PublishListener>(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        PublishManager.INSTANCE.removeListener(this)
    }

    /**
     * Sends a page pingback on every resume, not only on the first display.
     */
    override fun onResume() {
        super.onResume()
        ClickPingback.obtain().apply {
            rpage = "task_detail_page"
            block2 = "task_detail_blk"
            // actType is the MD5 of this activity instance's hashCode string, so it stays the same
            // across resumes of one instance; position carries the task id.
            actType = md5(hashCode().toString())
            position = viewController.taskId.toString()
        }.send()
    }

    /**
     * Called when an upload finishes with a posted feed; entries for other tasks are ignored. The
     * cached task is changed in place, so later redraws and the review button see the new feedId
     * and count.
     */
    override fun onEntityFeedUpdated(entity: PublishEntity, feed: Feed) {
        if (entity.taskId != viewController.taskId) return
        refreshTaskWithPublish(entity)
        // 更新任务、增加打卡任务用户数
        viewController.task?.let { task ->
            task.feedId = feed.feedId
            task.checkState = 1
            task.checkCount = task.checkCount + 1
            // 任务更新头像列表
            val users = task.users
            // Adds the current user's avatar only while fewer than three are shown: two users
            // become three, three stay three. A missing profile adds a uid of 0 and a null avatar.
            if (users != null && users.size < 3) {
                task.users = users + UserSketch(
                    LoginManager.userProfile?.uid ?: 0L,
                    LoginManager.userProfile?.avatar
                )
            }
            // The header redraw and the list insert run inside launchDefault, after the panel
            // refresh above has been queued.
            launchDefault {
                bindTask(task)
                albumFragment?.addFeed(feed)
            }
        }
    }

    /**
     * Progress updates for this task both redraw the panel for the entry's state and move the
     * progress bar to entry.progress.
     */
    override fun onEntityUpdated(entity: PublishEntity) {
        if (entity.taskId == viewController.taskId) {
            refreshTaskWithPublish(entity)
            // update thumbnail progress
            launchDefault {
                findViewById<ProgressBar>(R.id.pb_task_publish_progress).progress = entity.progress
            }
        }
    }

    /**
     * Redraws the panel with the removed entry itself, so the panel reflects that entry's last
     * state rather than a fresh queue lookup.
     */
    override fun onEntityRemoved(entity: PublishEntity) {
        refreshTaskWithPublish(entity)
    }

    /**
     * Ignores the cancelled entry and looks the queue up again, so the panel shows whatever entry
     * is still queued for this task, or hides when none is.
     */
    override fun onEntityCancelled(entity: PublishEntity) {
        val currentEntity = FeedRepository.publishQueue.find {
            it.taskId == viewController.taskId
        }
        refreshTaskWithPublish(currentEntity)
    }

    /**
     * Redraws the upload panel and the two buttons. With no queue entry, the panel hides and the
     * buttons follow the same check-state rules as bindTask; with an entry, both buttons hide and
     * the panel's text, bar, mask, animation and action icons follow the entry's state.
     */
    fun updatePublishView(task: Task, publishEntity: PublishEntity?) {
        if (publishEntity == null) {
            findViewById<ConstraintLayout>(R.id.cl_publish_state).setVisibleOrGone(false)
            findViewById<Button>(R.id.btn_check).setVisibleOrGone(task.checkState == null && task.taskState == 0)
            findViewById<Button>(R.id.btn_review).setVisibleOrGone(task.checkState != null)
        } else {
            findViewById<ConstraintLayout>(R.id.cl_publish_state).setVisibleOrGone(true)
            findViewById<Button>(R.id.btn_check).setVisibleOrGone(false)
            findViewById<Button>(R.id.btn_review).setVisibleOrGone(false)

            findViewById<RoundImageView>(R.id.iv_task_publish_cover).loadImage(publishEntity.thumbnail)
            // States 2 and 3 share the publishing look, 4 shows failure with both cancel and
            // retry, and 5 shows success with neither. Any other state leaves the panel's previous
            // look in place, apart from the cover image.
            when (publishEntity.state) {
                2, 3 -> {
                    findViewById<TextView>(R.id.tv_task_publish_state).apply {
                        text = getString(R.string.publish_publishing)
                        setTextColor(getColorCompat(R.color.JTextMajor))
                    }
                    findViewById<ProgressBar>(R.id.pb_task_publish_progress).apply {
                        progressDrawable = getDrawableCompat(this@TaskAlbumActivity, R.drawable.pb_task_publishing)
                    }
                    findViewById<ImageView>(R.id.iv_task_publish_cancel).setVisibleOrGone(true)
                    findViewById<ImageView>(R.id.iv_task_publish_retry).setVisibleOrGone(false)
                    findViewById<RoundImageView>(R.id.iv_thumbnail_mask)
                        .setImageDrawable(
                            ColorDrawable(
                                getColorCompat(this@TaskAlbumActivity, R.color.colorPublishThumbnailMask)
                            )
                        )
                    findViewById<LottieAnimationView>(R.id.lav_publish_thumbnail).apply {
                        setAnimation("thumbnail_publishing.json")
                        loop(true)
                        addAnimatorUpdateListener { }
                        playAnimation()
                    }
                }
                // Resets the animation's progress to 0 so the failure animation starts from its
                // first frame even if another animation was playing.
                4 -> {
                    findViewById<TextView>(R.id.tv_task_publish_state).apply {
                        text = getString(R.string.publish_fail)
                        setTextColor(getColorCompat(R.color.taskPublishFailure))
                    }
                    findViewById<ProgressBar>(R.id.pb_task_publish_progress).apply {
                        progressDrawable = getDrawableCompat(this@TaskAlbumActivity, R.drawable.pb_task_publish_failure)
                    }
                    findViewById<ImageView>(R.id.iv_task_publish_cancel).setVisibleOrGone(true)
                    findViewById<ImageView>(R.id.iv_task_publish_retry).setVisibleOrGone(true)
                    findViewById<RoundImageView>(R.id.iv_thumbnail_mask)
                        .setImageDrawable(
                            ColorDrawable(
                                getColorCompat(this@TaskAlbumActivity, R.color.colorPublishFailure)
                            )
                        )
                    findViewById<LottieAnimationView>(R.id.lav_publish_thumbnail).apply {
                        setAnimation("thumbnail_publish_failure.json")
                        loop(true)
                        progress = 0f
                        playAnimation()
                    }
                }
                // On success the type icon ends up enabled and clickable, and the bounce is
                // started from the awardState branch that runs here.
                5 -> {
                    findViewById<TextView>(R.id.tv_task_publish_state).apply {
                        text = getString(R.string.publish_success)
                        setTextColor(getColorCompat(R.color.taskPublishSuccess))
                    }
                    findViewById<ProgressBar>(R.id.pb_task_publish_progress).apply {
                        progressDrawable = getDrawableCompat(this@TaskAlbumActivity, R.drawable.pb_task_publish_success)
                    }
                    findViewById<ImageView>(R.id.iv_task_publish_cancel).setVisibleOrGone(false)
                    findViewById<ImageView>(R.id.iv_task_publish_retry).setVisibleOrGone(false)
                    val awardState: Int? = 1
                    when (awardState) {
                        null -> {
                            findViewById<ImageView>(R.id.iv_task_type).apply {
                                isEnabled = false
                                isClickable = false
                            }
                            findViewById<ImageView>(R.id.iv_award_collected).setVisible(false)
                            (findViewById<ImageView>(R.id.iv_task_type).tag as? ObjectAnimator)?.cancel()
                        }
                        1 -> {
                            findViewById<ImageView>(R.id.iv_task_type).apply {
                                isEnabled = true
                                isClickable = true
                            }
                            findViewById<ImageView>(R.id.iv_award_collected).setVisible(false)
                            setBounceAnimation(findViewById<ImageView>(R.id.iv_task_type), true)
                        }
                        2 -> {
                            findViewById<ImageView>(R.id.iv_task_type).apply {
                                isEnabled = true
                                isClickable = false
                            }
                            findViewById<ImageView>(R.id.iv_award_collected).setVisible(true)
                            (findViewById<ImageView>(R.id.iv_task_type).tag as? ObjectAnimator)?.cancel()
                        }
                    }
                    findViewById<ImageView>(R.id.iv_task_type).apply {
                        isEnabled = true
                        isClickable = true
                    }
                    findViewById<RoundImageView>(R.id.iv_thumbnail_mask)
                        .setImageDrawable(
                            ColorDrawable(
                                getColorCompat(this@TaskAlbumActivity, R.color.colorAccentGreen)
                            )
                        )
                    // The running loop is cancelled before the success animation is loaded, and
                    // the success animation plays once without looping.
                    findViewById<LottieAnimationView>(R.id.lav_publish_thumbnail).apply {
                        cancelAnimation()
                        setAnimation("thumbnail_publish_success.json")
                        loop(false)
                        launchDefault { playAnimation() }
                    }
                }
            }
        }
    }

    /**
     * Redraws the header from the given task. A task counts as checked in only when it has a
     * non-zero feedId; otherwise the buttons follow checkState and taskState.
     */
    fun bindTask(task: Task) {
        // Example: feedId 0 with checkState null and taskState 0 shows only the check-in button;
        // feedId 0 with checkState 1 shows only review.
        if (task.feedId == null || task.feedId == 0L) {
            // show check-in button when not yet checked
            findViewById<Button>(R.id.btn_check).setVisibleOrGone(task.checkState == null && task.taskState == 0)
            findViewById<Button>(R.id.btn_review).setVisibleOrGone(task.checkState != null)
            findViewById<ImageView>(R.id.iv_award_collected).apply {
                setVisible(false)
            }
        } else {
            // view review button when checked and has published feed
            findViewById<Button>(R.id.btn_check).setVisibleOrGone(false)
            findViewById<Button>(R.id.btn_review).setVisibleOrGone(true)

            // This reads checkState from the controller's task, not from the task argument, so the
            // collected mark follows the page's current task.
            findViewById<ImageView>(R.id.iv_award_collected).apply {
                setVisible(viewController.task?.checkState == 2)
            }
        }

        findViewById<TextView>(R.id.tv_participant_count)
            .text = getString(R.string.task_album_participants_count, task.checkCount)
        findViewById<TextView>(R.id.tv_task_award)
            .text = getString(R.string.task_award_format, task.energyCan?.name, task.score)
        // energyCan id 1, 2 or 3 picks its own drawable; any other id, or a null energyCan, falls
        // back to the growth drawable.
        findViewById<ImageView>(R.id.iv_task_type).setImageResource(
            when (task.energyCan?.id) {
                1 -> {
                    R.drawable.sl_task_type_love
                }
                2 -> {
                    R.drawable.sl_task_type_happiness
                }
                3 -> {
                    R.drawable.sl_task_type_health
                }
                else -> {
                    R.drawable.sl_task_type_growth
                }
            }
        )
        findViewById<TextView>(R.id.tv_task_description).text = task.description
        // The icon is enabled whenever checkState is set, but clickable and bouncing only at
        // checkState 1. For example, checkState 2 leaves it enabled and still, and null disables
        // it and stops the bounce.
        findViewById<ImageView>(R.id.iv_task_type).apply {
            isEnabled = task.checkState != null
            isClickable = task.checkState != null && task.checkState == 1
            setBounceAnimation(
                this,
                task.checkState != null && task.checkState == 1
            )
        }
    }

    /**
     * Calendar.MONTH counts from 0, hence the +1. For example, a time in March gives MONTH 2, and
     * the title shows 3 with that day of the month.
     */
    fun updateTitleDate(millis: Long) {
        val calendar = Calendar.getInstance().also {
            it.timeInMillis = millis
        }

        val tvDate = findViewById<TextView>(R.id.tv_title)
        tvDate.text = getString(
            R.string.task_date_month_day,
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH)
        )
    }

    /**
     * Does nothing until the controller has a task, so callbacks that arrive before a launch by id
     * has loaded are dropped.
     */
    fun refreshTaskWithPublish(publishEntity: PublishEntity?) {
        viewController.task?.let { task ->
            launchDefault { updatePublishView(task, publishEntity) }
        }
    }

    /**
     * Redraws the upload panel from a fresh queue lookup for this task id.
     */
    override fun onRefresh() {
        val currentEntity = FeedRepository.publishQueue.find {
            it.taskId == viewController.taskId
        }
        refreshTaskWithPublish(currentEntity)
    }

    /**
     * Delivered on the main thread, as the annotation requests.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleFeedListFinishRefreshEvent(event: EmptyTag) {
        // 事件来源为本页面时不结束刷新
        if (event.tag == this) {
            return
        }
        // Any EmptyTag not tagged with this activity ends the pull-to-refresh spinner.
        findViewById<SmartRefreshLayout>(R.id.srl_task_album_page).finishRefresh()
    }

    companion object {
        // 用于其他Activity启动Task相册
        fun startWithTask(context: Context, task: Task, month: Int, day: Int) {
            // Launches with a ready task and a date; from is 0, so onCreate draws the task at once
            // and asks for no refresh.
            val intent = Intent(context, TaskAlbumActivity::class.java)
            intent.putExtra(EXTRA_DATE_MONTH, month)
            intent.putExtra(EXTRA_DATE_DAY, day)
            intent.putExtra(EXTRA_TASK, task)
            intent.putExtra(EXTRA_FROM, 0)

            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context
            // that is not an Activity.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        // 通过任务ID启动task相册
        fun startWithTaskId(context: Context, taskId: Long) {
            // Launches with only an id; from is 1, so onCreate requests the task and the header
            // fills in when taskLiveData delivers it.
            val intent = Intent(context, TaskAlbumActivity::class.java)
            intent.putExtra(EXTRA_TASK_ID, taskId)
            intent.putExtra(EXTRA_FROM, 1)

            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    // 上下浮动动画
    fun setBounceAnimation(view: View, animateOn: Boolean) {
        // The running animator is kept in the view's tag, and the tag doubles as the running flag:
        // a non-null tag means a bounce is already active and no second animator is started.
        if (animateOn) {
            if (view.tag == null) {
                // Moves the view 10dp up and back, 700 ms each way, repeating forever until it is
                // cancelled here.
                val anim = ObjectAnimator.ofFloat(view, "translationY", dipToPxFloat(-10))
                anim.repeatMode = ValueAnimator.REVERSE
                anim.repeatCount = ValueAnimator.INFINITE
                anim.interpolator = AccelerateDecelerateInterpolator()
                anim.duration = 700
                view.tag = anim
                anim.start()
            }
        } else {
            (view.tag as? ObjectAnimator)?.cancel()
            // Clearing the tag lets a later call start a new animator; translationY is reset
            // because a cancelled animator leaves the view wherever it stopped.
            view.tag = null
            view.translationY = 0f
        }
    }
}
