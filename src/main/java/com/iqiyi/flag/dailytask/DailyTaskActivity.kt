/*
 * Shows the daily task screen: a vertically reversed, page-snapping calendar RecyclerView of task
 * lists, four energy can slots with bubble popups, and a retry button, all fed by LiveData from
 * the view controller. The activity listens to PublishManager and to TaskState bus events, and
 * routes each update to a task row held in helperRefs by matching taskId, then patches the
 * adapter's task list. It also plays the award sequence. animateItemIn pops in the task icon and
 * flies one to five copies upward. launchRemoveAnimation then slides the copies into the matching
 * energy can, and showEnergyPopup finally floats a "+score" label over that can.
 */
package com.iqiyi.flag.dailytask

import android.support.v7.widget.PagerSnapHelper
import app.dailytask.*
import app.ui.job.dipToPx
import app.ui.job.dipToPxFloat
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.util.TypedValue
import android.view.GestureDetector
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import app.bus.marker.BusSubscriber
import app.device.util2.AppLog
import app.device.util2.StatusBarUtil
import com.iqiyi.flag.R
import app.flag.state.TaskState
import app.ui.base.BaseActivity
import app.award.anim.AwardAnimBean
import app.award.observer.Observer
import app.award.observer.ObserverRegistrar
import app.popup.task.TaskBubblePopup
import com.iqiyi.flag.data.local.db.entities.PublishEntity
import com.iqiyi.flag.data.model.Feed
import com.iqiyi.flag.data.model.PageStats
import com.iqiyi.flag.data.model.UserSketch
import app.pelvibex.FeedRepository
import app.pelvibex.LoginManager
import app.feed.publish.PublishListener
import app.core.flag.feed.publish.PublishManager
import app.passport.helper.changeBaselineViewTopMargin
import app.passport.helper.getColorCompat
import app.passport.helper.launchCoroutine
import app.passport.helper.launchDefault
import app.passport.helper.setVisible
import kotlinx.android.synthetic.main.activity_daily_task.*
import kotlinx.coroutines.Job
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashSet
import unnamed.DailyTaskClickHandler

/**
 * 每日任务
 */
class DailyTaskActivity : BaseActivity<DailyTaskViewModel>(), PublishListener, ObserverRegistrar, BusSubscriber {

    // 任务清单页
    override val pageStats =
            PageStats("task_page", true)

    override val viewModelClass = DailyTaskViewModel::class.java

    /** 日历 RecyclerView 的 Adapter */
    private var adapter: DailyTaskAdapter? = null

    var helper: TaskBubblePopup? = null

    var gestureDetector: GestureDetector? = null

    var taskIdSet = HashSet<Long>()

    /** 视图类 */
    val viewController: DailyTaskViewController
            by lazy { ViewModelGetter(this).invoke() as DailyTaskViewController }

    /**
     * 存放 TaskViewHolder 的弱引用。[PublishTaskManager] 回调此类中实现的方法时，参数 [PublishEntity] 的 taskId
     * 会和当前列表中的 TaskViewHolder 逐个比较，相同的就会回调 TaskViewHolder 中的方法以通知到视图更新。
     */
    private val helperRefs = ArrayList<WeakReference<Observer>>()

    /**
     * The three energy arrays are read with bean.energyCanId - 1, so energyCanId must lie between
     * 1 and the array length or the lookup throws.
     */
    val tvEnergyCans: Array<TextView> by lazy(EnergyTextViewsGetter(this))

    private val ivEnergyCans: Array<ImageView> by lazy(EnergyImageViewsGetter(this))

    private val clEnergyCans: Array<ConstraintLayout> by lazy(EnergyLayoutsProvider(this))

    val popupBubbleText: Array<Int> by lazy(BubbleTextIdsProvider.INSTANCE)

    companion object {
        /** 发布流程用于打开任务计划的页面的入口参数 */
        private const val EXTRA_FROM = "extra_from"
        // Carries the PublishEntity as a Parcelable; it is read back only when EXTRA_FROM equals
        // FROM_PUBLISH.
        private const val EXTRA_PUBLISH_FEED_ENTITY = "extra_publish_feed_entity"

        /** 从发布页返回 */
        private const val FROM_PUBLISH = 1

        // No extras are set, so EXTRA_FROM reads as its default 0 and no publish entity is added.
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, DailyTaskActivity::class.java))
        }

        /** 从发布 feed 页面回到该页面，传递入参 entity。 */
        fun startFromPublish(activity: Activity, entity: PublishEntity) {
            val intent = Intent(activity, DailyTaskActivity::class.java)
            // FROM_PUBLISH (1) differs from the getIntExtra default 0, which lets onCreate and
            // onNewIntent tell this entry apart from a plain start.
            intent.putExtra(EXTRA_FROM, FROM_PUBLISH)
            intent.putExtra(EXTRA_PUBLISH_FEED_ENTITY, entity)
            activity.startActivity(intent)
        }
    }

    /**
     * setContentView must run before any synthetic view such as toolbar or rv_calendar is touched;
     * the listeners and observers below all depend on those views existing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_daily_task)
        changeBaselineViewTopMargin(this, toolbar)
        changeBaselineViewTopMargin(this, rv_calendar)
        StatusBarUtil.INSTANCE.setStatusBarMode(this, false, true)
        toolbar.setNavigationOnClickListener(DailyTaskClickHandler(0, this))

        // 初始化日历 View
        adapter = DailyTaskAdapter(this, viewController, WeakReference(this))
        rv_calendar.adapter = adapter
        // reverseLayout is true, so item 0 sits at the bottom and the list fills upward.
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true)
        rv_calendar.layoutManager = linearLayoutManager

        // The snap helper settles scrolling on one whole calendar page at a time.
        PagerSnapHelper().attachToRecyclerView(rv_calendar)

        gestureDetector = GestureDetector(this, DailyTaskFlingListener(this))
        rv_calendar.setOnTouchListener(DailyTaskTouchListener(this))

        rv_calendar.setCurrentViewAction { FirstCalendarViewGetter(this).invoke() as View? }

        rv_calendar.addOnScrollListener(CalendarScrollListener(this))

        btn_retry.setOnClickListener(DailyTaskClickHandler(1, this))

        // Each can layout gets its own listener carrying its index i, which matches the
        // energyCanId - 1 indexing used elsewhere.
        for ((i, layout) in clEnergyCans.withIndex()) {
            layout.setOnClickListener(BubbleClickListener(i, layout, this))
        }

        // Every LiveData emission builds a fresh observer object and forwards the value to its
        // onChanged.
        viewController.scoreLiveData.observe(this, android.arch.lifecycle.Observer { NoNetworkObserver<Any>(this).onChanged(it) })
        viewController.signLiveData.observe(this, android.arch.lifecycle.Observer { EnergyScoreObserver<Any>(this).onChanged(it) })
        viewController.helperLiveData.observe(this, android.arch.lifecycle.Observer { TaskCompleteObserver<Any>(this).onChanged(it) })

        // Tasks and energy are requested on every creation, including re-creation after a
        // configuration change.
        viewController.loadTasks()
        viewController.loadEnergy()
        // The listener is registered before any intent entity is added, so updates for that entity
        // already have this activity to reach.
        PublishManager.INSTANCE.addListener(WeakReference<PublishListener>(this))
        // The check on savedInstanceState keeps a re-created activity from adding the same publish
        // entity a second time; a failed cast to PublishEntity yields null and is skipped.
        if (savedInstanceState == null && intent?.getIntExtra(EXTRA_FROM, 0) == FROM_PUBLISH) {
            val entity = intent.getParcelableExtra<Parcelable>(EXTRA_PUBLISH_FEED_ENTITY) as? PublishEntity
            if (entity != null)
                PublishManager.INSTANCE.addEntity(this, entity, true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This unregisters the publish listener. Clearing helperRefs drops every row reference, so
        // later callbacks find no holder and return early.
        PublishManager.INSTANCE.removeListener(this)
        helperRefs.clear()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls see the new intent. Unlike onCreate, no
        // saved-state check applies here, so each delivery with FROM_PUBLISH adds its entity.
        setIntent(intent)
        if (intent != null && intent.getIntExtra(EXTRA_FROM, 0) == FROM_PUBLISH) {
            val entity = intent.getParcelableExtra<Parcelable>(EXTRA_PUBLISH_FEED_ENTITY) as? PublishEntity
            if (entity != null)
                PublishManager.INSTANCE.addEntity(this, entity, true)
        }
    }

    /**
     * 注册视图来监听任务完成时的最新动态
     */
    override fun register(helperRef: WeakReference<Observer>) {
        synchronized(helperRefs) {
            // Entries are compared by referent identity, so the same row is never stored twice. If
            // the new reference is already cleared, any cleared entry also matches null === null,
            // and nothing is added. Cleared references are not pruned here; the list is emptied
            // only in onDestroy.
            if (helperRefs.all { it.get() !== helperRef.get() })
                helperRefs += helperRef
        }
    }

    /**
     * 根据 taskId 找出 [DailyTaskAdapter2.TaskViewHolder] 对象
     */
    private fun findRefByTaskId(taskId: Long?): WeakReference<Observer>? {
        // A cleared reference gives null?.taskId, which is null, so with a null taskId the first
        // cleared entry can be returned; every caller then gets null from get() and returns.
        return synchronized(helperRefs) {
            // Every registered Observer must be a DailyTaskAdapter2.TaskViewHolder or this cast
            // throws; only the first match is returned.
            helperRefs.firstOrNull { (it.get() as DailyTaskAdapter2.TaskViewHolder?)?.taskId == taskId }
        }
    }

    /**
     * Timeline from start, in ms: the label fades in and rises to -30dp during 360–1200, the can
     * grows to 1.25x during 360–660, the can shrinks back during 1200–1560, and the label fades
     * out while rising to -46dp during 1560–2400.
     */
    private fun showEnergyPopup(bean: AwardAnimBean) {
        // The image scales and the text only supplies the anchor position; both are picked by the
        // same 1-based energyCanId.
        val energyCan = ivEnergyCans[bean.energyCanId - 1]
        val energyTextView = tvEnergyCans[bean.energyCanId - 1]
        val tmpIntArray = IntArray(2)
        energyTextView.getLocationInWindow(tmpIntArray)
        val tvAddEnergy = TextView(this)
        val lp = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        lp.topToTop = R.id.cl_root
        lp.leftToLeft = R.id.cl_root
        lp.leftMargin = tmpIntArray[0]
        // The label is placed at the text view's window position, 20dp above it. The margins are
        // measured from cl_root's top-left corner.
        lp.topMargin = tmpIntArray[1] - dipToPx(20)
        tvAddEnergy.layoutParams = lp
        tvAddEnergy.alpha = 0f
        tvAddEnergy.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
        tvAddEnergy.setTextColor(getColorCompat(this, R.color.color_ffbc63))
        tvAddEnergy.text = "+" + bean.score
        tvAddEnergy.paint.isFakeBoldText = true
        // The label is created hidden (alpha 0) and is passed to RemoveTextViewAnimatorListener
        // below.
        cl_root.addView(tvAddEnergy)

        // 水壶上文字的显示 -> 隐藏
        val alphaAnim = ObjectAnimator.ofFloat(tvAddEnergy, "alpha", 0f, 1f)
        alphaAnim.duration = 840
        alphaAnim.startDelay = 360
        alphaAnim.interpolator = DecelerateInterpolator()

        // The single-value ofFloat animates from the current translationY, which starts at 0, to
        // -30dp; the second jump then continues from -30dp to -46dp.
        val textJumpAnim = ObjectAnimator.ofFloat(tvAddEnergy, "translationY", -dipToPxFloat(30))
        textJumpAnim.duration = 840
        textJumpAnim.startDelay = 360
        textJumpAnim.interpolator = DecelerateInterpolator()

        // 水壶动画
        val scaleXAnim1 = ObjectAnimator.ofFloat(energyCan, "scaleX", 1f, 1.25f)
        scaleXAnim1.startDelay = 360
        scaleXAnim1.duration = 300
        scaleXAnim1.interpolator = DecelerateInterpolator()

        val scaleYAnim1 = ObjectAnimator.ofFloat(energyCan, "scaleY", 1f, 1.25f)
        scaleYAnim1.startDelay = 360
        scaleYAnim1.duration = 300
        scaleYAnim1.interpolator = DecelerateInterpolator()

        // 水壶上文字的显示 -> 隐藏
        val alphaAnim2 = ObjectAnimator.ofFloat(tvAddEnergy, "alpha", 1f, 0f)
        alphaAnim2.duration = 840
        alphaAnim2.startDelay = 1560
        alphaAnim2.interpolator = DecelerateInterpolator()

        val textJumpAnim2 = ObjectAnimator.ofFloat(tvAddEnergy, "translationY", -dipToPxFloat(46))
        textJumpAnim2.duration = 840
        textJumpAnim2.startDelay = 1560
        textJumpAnim2.interpolator = DecelerateInterpolator()

        // 水壶动画
        val scaleXAnim2 = ObjectAnimator.ofFloat(energyCan, "scaleX", 1.25f, 1.0f)
        scaleXAnim2.startDelay = 1200
        scaleXAnim2.duration = 360
        scaleXAnim2.interpolator = DecelerateInterpolator()

        val scaleYAnim2 = ObjectAnimator.ofFloat(energyCan, "scaleY", 1.25f, 1.0f)
        scaleYAnim2.startDelay = 1200
        scaleYAnim2.duration = 360
        scaleYAnim2.interpolator = DecelerateInterpolator()

        // All eight animators run together and are sequenced only by their startDelay values, so
        // changing one delay reorders the whole effect.
        val animatorSet2 = AnimatorSet()
        animatorSet2.playTogether(
                alphaAnim, textJumpAnim,
                scaleXAnim1, scaleYAnim1,
                alphaAnim2, textJumpAnim2,
                scaleXAnim2, scaleYAnim2)
        animatorSet2.start()

        // The listener is attached to the last-ending text animator. It is added after start, but
        // still before that animator ends at 2400ms.
        textJumpAnim2.addListener(RemoveTextViewAnimatorListener(this, tvAddEnergy))
    }

    /**
     * Pops in the task-type icon and its background, then flies score copies (clamped to 1..5) of
     * the highlighted icon upward. The view references are weak, so either view may already be
     * gone.
     */
    fun animateItemIn(bean: AwardAnimBean,
            onAnimEnd: () -> Unit) {
        val taskTypeIcon = bean.taskTypeIconViewRef.get()
        val taskTypeIconBg = bean.taskTypeAwardDrawnViewRef.get()
        // When either view is gone, onAnimEnd still runs once and nothing is animated.
        if (taskTypeIcon == null || taskTypeIconBg == null) {
            onAnimEnd()
            return
        }
        taskTypeIcon!!
        taskTypeIconBg!!
        // Both views are zeroed in scale before the bounce, so they grow from nothing rather than
        // flashing at full size.
        taskTypeIcon.isEnabled = true
        taskTypeIcon.scaleX = 0.0f
        taskTypeIcon.scaleY = 0.0f

        taskTypeIconBg.scaleX = 0.0f
        taskTypeIconBg.scaleY = 0.0f
        taskTypeIconBg.setVisible(true)

        // Icon timeline in ms: 0→1.25 during 360–510, 1.25→0.9 during 510–660, 0.9→1.0 during
        // 690–840. Background: 0→1.25 during 510–690, 1.25→1.0 during 690–840.
        val (scaleXAnim1, scaleYAnim1) = scaleBounce(taskTypeIcon, 0.0f, 1.25f, 360L, 150L)
        val (scaleXAnim2, scaleYAnim2) = scaleBounce(taskTypeIcon, 1.25f, 0.9f, 510L, 150L)
        val (scaleXAnim3, scaleYAnim3) = scaleBounce(taskTypeIconBg, 0.0f, 1.25f, 510L, 180L)
        val (scaleXAnim4, scaleYAnim4) = scaleBounce(taskTypeIcon, 0.9f, 1.0f, 690L, 150L)
        val (scaleXAnim5, scaleYAnim5) = scaleBounce(taskTypeIconBg, 1.25f, 1.0f, 690L, 150L)

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
                scaleXAnim1, scaleYAnim1, scaleXAnim2, scaleYAnim2,
                scaleXAnim4, scaleYAnim4,
                scaleXAnim3, scaleYAnim3, scaleXAnim5, scaleYAnim5)
        animatorSet.start()

        // This bundles onAnimEnd and bean so the removal stage can be started later from the
        // fly-end listener.
        val energyViewsLaunchListener = EnergyViewsAction(this, onAnimEnd, bean)

        val taskTypeDrawnViewsList = ArrayList<View>()
        // Example: a score of 7 becomes 5, so five icons fly; a score of 0 becomes 1, so only the
        // first view flies.
        val score = bean.score.coerceIn(1, 5)
        // Cans 1–3 map to love, happiness and health; any other id, including 4, falls back to
        // growth.
        val suitableDrawableId = when (bean.energyCanId) {
            1 -> R.drawable.ic_task_type_love_highlight
            2 -> R.drawable.ic_task_type_happiness_highlight
            3 -> R.drawable.ic_task_type_health_highlight
            else -> R.drawable.ic_task_type_growth_highlight
        }

        // gen first view
        val searchTaskIcon = ImageView(this)
        // Each flying copy is a 110dp square anchored at the original icon's position inside
        // cl_root.
        val lp = ConstraintLayout.LayoutParams(dipToPx(110), dipToPx(110))
        lp.topToTop = R.id.cl_root
        lp.leftToLeft = R.id.cl_root
        lp.leftMargin = bean.taskTypeIconPos.x
        lp.topMargin = bean.taskTypeIconPos.y
        searchTaskIcon.layoutParams = lp
        searchTaskIcon.setImageResource(suitableDrawableId)
        searchTaskIcon.alpha = 0f
        cl_root.addView(searchTaskIcon)
        taskTypeDrawnViewsList += searchTaskIcon

        // The first copy has no delay, starts its rotation at 0 degrees, rises to -160dp and uses
        // deceleration factor 1.
        val listObjectAnimator = buildFlyAnimators(searchTaskIcon, 0, 0f, dipToPxFloat(160), 1f)
        val flyAnimator = AnimatorSet()
        flyAnimator.playTogether(listObjectAnimator)
        flyAnimator.start()

        // Worked example for score 3: two extra copies are made. times=0 gives a 50ms delay, a
        // 15-degree start, a rise to -166dp and factor 1.0. times=1 gives a 100ms delay, a
        // 30-degree start, a rise to -172dp and factor 1.125.
        if (score > 1) {
            val flyCount = score - 1
            repeat(flyCount) { times ->
                val tempTaskDrawView = ImageView(this)
                val tmpLp =
                        ConstraintLayout.LayoutParams(dipToPx(110), dipToPx(110))
                tmpLp.topToTop = R.id.cl_root
                tmpLp.leftToLeft = R.id.cl_root
                tmpLp.leftMargin = bean.taskTypeIconPos.x
                tmpLp.topMargin = bean.taskTypeIconPos.y
                tempTaskDrawView.layoutParams = tmpLp
                tempTaskDrawView.setImageResource(suitableDrawableId)
                tempTaskDrawView.alpha = 0f
                cl_root.addView(tempTaskDrawView)
                // List order is the first view, then the copies in creation order;
                // animateRemoveViews relies on this, treating the last element as the main view.
                taskTypeDrawnViewsList += tempTaskDrawView
                val toY = dipToPxFloat(times * 6 + 166)
                val flyStartScale = 1 + times * 0.125f // 匀差数列 u(n) = 1 + 0.125 * n
                val listObjectAnimator2 = buildFlyAnimators(tempTaskDrawView, (times + 1) * 50L, (times + 1) * 15f, toY, flyStartScale)
                val flyAnimator2 = AnimatorSet()
                flyAnimator2.playTogether(listObjectAnimator2)
                flyAnimator2.start()
            }
        }

        // Index 3 is the first view's translationY. It ends at 530ms, while copies with delay d
        // end at 530 + 2d ms. Score and the full view list go to the end listener.
        listObjectAnimator[3].addListener(AnimationEndLaunchListener(score, energyViewsLaunchListener, taskTypeDrawnViewsList))
    }

    /**
     * Builds paired X and Y scale animators with identical timing; the Pair is destructured by the
     * caller.
     */
    private fun scaleBounce(view: View, from: Float, to: Float, delay: Long, duration: Long): Pair<ObjectAnimator, ObjectAnimator> {
        val scaleX1 = ObjectAnimator.ofFloat(view, "scaleX", from, to)
        scaleX1.startDelay = delay
        scaleX1.duration = duration
        scaleX1.interpolator = AccelerateDecelerateInterpolator()

        val scaleY1 = ObjectAnimator.ofFloat(view, "scaleY", from, to)
        scaleY1.startDelay = delay
        scaleY1.duration = duration
        scaleY1.interpolator = AccelerateDecelerateInterpolator()

        return scaleX1 to scaleY1
    }

    override fun onEntityUpdated(entity: PublishEntity) {
        // A null holder, or one that is not a TaskViewHolder, ends the update here.
        val taskViewHolder = findRefByTaskId(entity.taskId)?.get() as DailyTaskAdapter2.TaskViewHolder? ?: return
        // A null entity taskId becomes 0L here, so it can only match a row whose tag is 0L.
        val taskId = entity.taskId ?: 0L
        val progress = entity.progress
        val holderTaskId = taskViewHolder.itemView.tag as? Long
        // The row's itemView tag, read as a Long, must equal the entity's taskId; a holder found
        // by taskId whose tag now differs is left untouched.
        if (holderTaskId != null && taskId == holderTaskId) {
            launchDefault { taskViewHolder.updateProgress(progress) }
        }
    }

    override fun onEntityFeedUpdated(entity: PublishEntity, feed: Feed) {
        // The row first refreshes from the entity, and then the adapter's backing task entry is
        // updated.
        val ref = findRefByTaskId(entity.taskId) ?: return
        (ref.get() as DailyTaskAdapter2.TaskViewHolder?)?.onPublishEntityChanged(entity)
        // 标记已完成, 并添加头像
        val taskViewHolder = ref.get() as DailyTaskAdapter2.TaskViewHolder? ?: return
        // The position is looked up using the holder's itemView tag rather than entity.taskId. A
        // tag that is not a Long becomes null and can then match only a task whose taskId is null.
        val taskId = taskViewHolder.itemView.tag as? Long
        AppLog.debug(DailyTaskAdapter2::class.java, "onPublishSuccess, taskId: $taskId, feedId: ${feed.feedId}")
        val position =
                taskViewHolder.adapter.tasks.indexOfFirst { it.taskId == taskId }
        // This marks the task checked with checkState 1, stores the new feedId and counts one more
        // check-in.
        if (position >= 0) {
            taskViewHolder.adapter.tasks[position].feedId = feed.feedId
            taskViewHolder.adapter.tasks[position].checkState = 1
            taskViewHolder.adapter.tasks[position].checkCount++
            val userList = taskViewHolder.adapter.tasks[position].users
            // The current user is appended only while the list has fewer than three entries. For
            // example, two users become three, and three stay at three. A null list is left null,
            // and a missing profile falls back to uid 0.
            if (userList != null && userList.size < 3) {
                taskViewHolder.adapter.tasks[position].users = userList + UserSketch(LoginManager.userProfile?.uid ?: 0L, LoginManager.userProfile?.avatar)
            }
            launchDefault { taskViewHolder.adapter.notifyItemChanged(position) }
        }
    }

    override fun onEntityRemoved(entity: PublishEntity) {
        // The holder re-renders from the removed entity if one matches the taskId; otherwise the
        // call does nothing.
        val taskViewHolder = findRefByTaskId(entity.taskId)?.get() as DailyTaskAdapter2.TaskViewHolder? ?: return
        taskViewHolder.onPublishEntityChanged(entity)
    }

    override fun onEntityCancelled(entity: PublishEntity) {
        // Every live row receives the whole publish queue rather than a single entity, so rows can
        // reconcile their state with the queue; cleared references are skipped.
        synchronized(helperRefs) {
            helperRefs.forEach {
                val taskViewHolder = it.get() ?: return@forEach
                (taskViewHolder as DailyTaskAdapter2.TaskViewHolder).onPublishListChanged(
                        FeedRepository.publishQueue
                )
            }
        }
    }

    override fun onRefresh() {
        // This does the same as onEntityCancelled: every live row is re-synced against the full
        // publish queue.
        synchronized(helperRefs) {
            helperRefs.forEach {
                val taskViewHolder = it.get() ?: return@forEach
                (taskViewHolder as DailyTaskAdapter2.TaskViewHolder).onPublishListChanged(
                        FeedRepository.publishQueue
                )
            }
        }
    }

    /**
     * 通过事件总线处理 item view 的更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleFeedListRefreshEvent(event: TaskState) {
        // Events whose payload is this activity are ignored. Only TaskStateWithTask events with a
        // non-null task update a row.
        if (event.payload == this) return
        if (event is TaskState.TaskStateWithTask) {
            val taskWrapper = event.task ?: return
            val taskViewHolder = findRefByTaskId(taskWrapper.taskId)?.get() as DailyTaskAdapter2.TaskViewHolder? ?: return
            val longTag = taskViewHolder.itemView.tag as? Long
            // The row is located by its itemView tag, and only checkState is copied from the event
            // before the item is redrawn.
            val position = taskViewHolder.adapter.tasks.indexOfFirst { it.taskId == longTag }
            if (position >= 0) {
                taskViewHolder.adapter.tasks[position].checkState = taskWrapper.checkState
                launchDefault { taskViewHolder.adapter.notifyItemChanged(position) }
            }
        }
    }

    private fun animateRemoveViews(taskTypeDrawnViews: List<View>,
            bean: AwardAnimBean,
            onAnimEnd: () -> Unit) {
        val tmp = IntArray(2)
        // The target is the can image's window position. Because the icons are laid out at
        // taskTypeIconPos, the translation (dx, dy) moves them onto the can.
        val tvEnergyCan = ivEnergyCans[bean.energyCanId - 1]
        tvEnergyCan.getLocationInWindow(tmp)
        val energyCan = clEnergyCans[bean.energyCanId - 1]
        // Removing and re-adding makes the can layout the last child, so it draws above the flying
        // icons. addView keeps the view's existing layout params, so it stays in place.
        cl_root.removeView(energyCan)
        // z 轴置顶
        cl_root.addView(energyCan)

        val position = bean.taskTypeIconPos
        val dx = tmp[0] - position.x
        val dy = tmp[1] - position.y

        // The main view is the last copy created, or the only view when score is 1. It slides at
        // once and starts shrinking after 50ms.
        val mainDrawView = taskTypeDrawnViews.last()
        val tx = dx.toFloat()
        val ty = dy.toFloat()
        val mainViewAnimList = buildSlideAnimators(mainDrawView, 0L, 50L, tx, ty)

        val cacheTranslationAnim = AnimatorSet()
        cacheTranslationAnim.playTogether(mainViewAnimList)
        cacheTranslationAnim.start()

        // Index 1 is the main view's translationY. That listener receives the full view list and
        // onAnimEnd, so the popup callback is tied to the main view's slide.
        mainViewAnimList[1].addListener(RemoveViewThenCallbackListener(this, taskTypeDrawnViews, onAnimEnd))

        val viewCount = taskTypeDrawnViews.size
        if (viewCount > 1) {
            repeat(viewCount - 1) { currentIndex ->
                val targetView = taskTypeDrawnViews[taskTypeDrawnViews.size - currentIndex - 2]
                // A zero scale delay means these views shrink immediately while their slide waits
                // for the stagger.
                val shrinkRemoveAnimList = buildSlideAnimators(targetView, (currentIndex + 1) * 200L, 0L, tx, ty)
                val shrinkRemoveAnimSet = AnimatorSet()
                shrinkRemoveAnimSet.playTogether(shrinkRemoveAnimList)
                shrinkRemoveAnimSet.start()
                shrinkRemoveAnimList[1].addListener(RemoveChildViewAnimatorListener(currentIndex, this, taskTypeDrawnViews, dx, dy))
            }
        }
    }

    /**
     * 加载某天的任务清单
     *
     * @param needReload 是否需要重新加载
     */
    fun fetchTasks(needReload: Boolean, dayOffset: Long): Job {
        // The call reloads via viewController.loadTasks and returns the coroutine Job so the
        // caller can cancel or await it.
        return launchCoroutine {
            viewController.loadTasks()
        }
    }

    fun launchRemoveAnimation(taskTypeDrawnViews: List<View>, bean: AwardAnimBean) {
        // Chains the stages: the slide into the can runs first, and the "+score" popup runs only
        // when animateRemoveViews invokes its callback.
        launchCoroutine {
            animateRemoveViews(taskTypeDrawnViews, bean) {
                showEnergyPopup(bean)
            }
        }
    }

    /**
     * 飞起的动画
     * @param view 飞起来的图标
     * @param delay 延迟
     * @param translationX 旋转动画的起始角度
     * @param toY 飞到固定高度
     * @param flyStartScale Y 方向减速插值的因子
     */
    private fun buildFlyAnimators(view: View,
            delay: Long,
            translationX: Float,
            toY: Float,
            flyStartScale: Float): List<ObjectAnimator> {
        // Alpha and scale have no startDelay, so a delayed copy fades in and shrinks before it
        // starts rising. For example, with a 100ms delay the scale goes 1→0.4 over 400ms, while
        // the rise and spin run from 100 to 730ms.
        val objectAnimatorList = arrayListOf<ObjectAnimator>()

        // Y 坐标动画
        val decelerateInterpolator = DecelerateInterpolator(flyStartScale)

        // 透明度变化
        val objectAnimatorAlpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        objectAnimatorAlpha.duration = 300
        objectAnimatorAlpha.interpolator = DecelerateInterpolator()

        // The single-value ofFloat animates from the current translationY to -toY; a larger
        // flyStartScale decelerates harder near the top.
        val objectAnimatorTranslationY = ObjectAnimator.ofFloat(view, "translationY", -toY)
        objectAnimatorTranslationY.duration = 530 + delay
        objectAnimatorTranslationY.startDelay = delay
        objectAnimatorTranslationY.interpolator = decelerateInterpolator

        // 旋转图标
        val objectAnimatorRotation = ObjectAnimator.ofFloat(view, "rotation", translationX, 360f)
        // translationX is used as the starting rotation angle, so each copy spins from its own
        // offset up to 360 degrees.
        objectAnimatorRotation.duration = 530 + delay
        objectAnimatorRotation.startDelay = delay
        objectAnimatorRotation.interpolator = DecelerateInterpolator()

        // 动画消失效果
        val scaleXAnim1 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.4f)
        // This ends at 0.4x scale, the value buildSlideAnimators starts from, so the hand-off
        // shows no jump.
        scaleXAnim1.duration = 300 + delay
        scaleXAnim1.interpolator = DecelerateInterpolator()

        val scaleYAnim1 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.4f)
        scaleYAnim1.duration = 300 + delay
        scaleYAnim1.interpolator = DecelerateInterpolator()

        // The order is fixed as scaleX, scaleY, alpha, translationY, rotation; callers read index
        // 3 as translationY.
        objectAnimatorList.add(scaleXAnim1)
        objectAnimatorList.add(scaleYAnim1)
        objectAnimatorList.add(objectAnimatorAlpha)
        objectAnimatorList.add(objectAnimatorTranslationY)
        objectAnimatorList.add(objectAnimatorRotation)

        return objectAnimatorList
    }

    /**
     * 回流的图标的动画
     * @param view 回流图标
     * @param delay 平移动画的延迟时间
     * @param delay2 缩放动画的延迟时间
     * @param tx 平移x距离
     * @param ty 平移y距离
     */
    private fun buildSlideAnimators(view: View,
            delay: Long,
            delay2: Long,
            tx: Float,
            ty: Float): List<ObjectAnimator> {
        val objectAnimatorList = arrayListOf<ObjectAnimator>()

        // x、y 坐标动画
        val objectAnimatorTranslationX = ObjectAnimator.ofFloat(view, "translationX", tx)
        // Starts from the view's current translation, so the slide begins where the fly left the
        // icon. A linear X paired with an accelerating Y gives a curved path.
        objectAnimatorTranslationX.duration = 400
        objectAnimatorTranslationX.startDelay = delay
        objectAnimatorTranslationX.interpolator = LinearInterpolator()

        val objectAnimatorTranslationY = ObjectAnimator.ofFloat(view, "translationY", ty)
        objectAnimatorTranslationY.duration = 400
        objectAnimatorTranslationY.startDelay = delay
        objectAnimatorTranslationY.interpolator = AccelerateInterpolator()


        // 动画消失效果
        val scaleXAnim1 = ObjectAnimator.ofFloat(view, "scaleX", 0.4f, 0.25f)
        // Scale runs 0.4→0.25 over 300ms after delay2, independent of the slide delay.
        scaleXAnim1.startDelay = delay2
        scaleXAnim1.duration = 300
        scaleXAnim1.interpolator = DecelerateInterpolator()

        val scaleYAnim1 = ObjectAnimator.ofFloat(view, "scaleY", 0.4f, 0.25f)
        scaleYAnim1.startDelay = delay2
        scaleYAnim1.duration = 300
        scaleYAnim1.interpolator = DecelerateInterpolator()

        // The order is translationX, translationY, scaleX, scaleY; callers attach their end
        // listeners to index 1.
        objectAnimatorList.add(objectAnimatorTranslationX)
        objectAnimatorList.add(objectAnimatorTranslationY)
        objectAnimatorList.add(scaleXAnim1)
        objectAnimatorList.add(scaleYAnim1)

        return objectAnimatorList
    }
}
