/*
 * Shows one goal, with its header, join or record button and a single feed tab. The goal id comes
 * from deep-link extras or the launching intent, and the detail controller taken from the view
 * model loads it. GoalInfoObserver then calls bindGoal through the companion. User actions go to
 * that controller: join, record, encourage, edit, report and leave. The controller's LiveData
 * states then close the screen, reload it or update the encourage icon. The needsRefresh and
 * refreshCallback fields are set by the pull and login paths before a reload, and the goal
 * observer consumes them. EventBus events from other screens that match the goal id trigger a
 * reload or queue a publish entity.
 */
package com.iqiyi.flag.goal

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.view.View
import android.widget.TextView

import com.iqiyi.flag.R
import app.ui.base.BaseActivity
import app.feed.ui.BaseProfileFeedFragment
import app.flag.state.ActionState
import app.goal.info.GoalDetailViewModel
import app.goal.info.GoalInfoObserver
import app.goal.info.GoalTabsAdapter
import app.goal.info.inviteClick
import app.goal.create.BaseGoalCreateActivity
import com.iqiyi.flag.data.model.Resource
import com.iqiyi.flag.data.model.Status
import com.iqiyi.flag.goal.create.GoalCreateEditActivity
import com.iqiyi.flag.goal.member.GoalMemberActivity
import com.iqiyi.flag.app.view.LoadingView
import app.common.util.applyActivityHash
import app.common.util.paticipantStyle
import app.common.util.scaleText
import app.passport.helper.showToast
import app.flag.state.PublishState
import app.flag.misc.ImageUrlUtil
import app.pingback.EventPingback
import app.ui.dialog.BottomListDialog
import com.iqiyi.flag.data.model.Goal2
import com.iqiyi.flag.data.model.PageStats
import app.pelvibex.FeedRepository
import app.pelvibex.LoginManager
import app.device.util.FontManager
import app.link.LinkExtrasReader
import com.iqiyi.flag.publish.PublishActivity
import app.core.flag.feed.publish.PublishManager
import app.bus.marker.BusSubscriber
import app.device.util2.StatusBarUtil
import app.passport.helper.getColorCompat
import app.passport.helper.onClick
import app.passport.helper.setVisibleOrGone
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import app.common.util.loadImage

import kotlinx.android.synthetic.main.activity_goal_info.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GoalInfoActivity : BaseActivity<GoalInfoViewModel>(), BusSubscriber, LoginManager.LoginObserver {

    /**
     * Login errors and logouts need no handling here; only a successful login changes what this
     * screen shows.
     */
    override fun onError() {
    }

    override fun onLogout() {
    }

    override fun onLoginSuccess() {
        // Marks the coming reload as a refresh for the goal observer; the first tab is refreshed
        // directly instead of through refreshCallback.
        needsRefresh = true
        goalInfoViewController.loadGoalDetail()
        pagerAdapter?.getItem(0)?.onRefresh()
    }

    override val viewModelClass = GoalInfoViewModel::class.java

    internal val goalInfoViewController by lazy {
        // Lazy so the view model exists before the lookup; the controller is fetched by class from
        // the view model on first use.
        viewModel.getController(GoalDetailViewModel::class.java)
    }

    /**
     * Its rpage is reused as the page name of every pingback sent from this screen.
     */
    override val pageStats = PageStats("flagdetail_page", true)

    private val redirectManager by lazy {
        // Nothing can be read from it until loadLinkExtras has run, which onCreate does before it
        // checks hasLinkId.
        LinkExtrasReader(this@GoalInfoActivity)
    }

    /**
     * Null until onCreate builds it, so callbacks reach it with safe calls.
     */
    internal var pagerAdapter: GoalTabsAdapter? = null

    /**
     * No threadMode is given, so this runs on the posting thread. Events this activity posted
     * itself are skipped, and a reload happens only when the event's startTime equals the current
     * goal id.
     */
    @Subscribe
    fun handleGoalUpdateEvent(event: ActionState.GoalActionState) {
        if (event.payload == this) return
        if (event.startTime == goalInfoViewController.goalId) {
            goalInfoViewController.loadGoalDetail()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handlePublishEvent(event: PublishState) {
        if (event.payload == this) return
        if (event is PublishState.PublishStateWithTime && event.timestamp == goalInfoViewController.goalId) {
            event.entity?.let { entity ->
                PublishManager.INSTANCE.addEntity(this, entity, true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_goal_info)
        StatusBarUtil.INSTANCE.applyStatusBar(this, true, true)
        val srlGoalInfo: SmartRefreshLayout = srl_goal_info
        redirectManager.loadLinkExtras()
        with(goalInfoViewController) {
            // A link id wins over the intent. Without either, the id is -1, for example when the
            // activity is started with no extra.
            goalId = if (redirectManager.hasLinkId()) {
                redirectManager.linkId
            } else {
                intent.getLongExtra("extra_goal_id", -1)
            }
            // The loading view is shown before the first request, and the goal observer hides it
            // when the result arrives.
            lv_goal_info.showLoading()
            loadGoalDetail()
        }
        // Paired with removeObserver in onDestroy, so the singleton never keeps a destroyed
        // activity.
        LoginManager.addObserver(this)
        val tabs = listOf(resources.getString(R.string.profile_tab_dynamics))
        // Needs goalId already set above, because the adapter receives the id when it is built.
        pagerAdapter = GoalTabsAdapter(supportFragmentManager, viewModel, tabs, goalInfoViewController.goalId)

        vp_goal_list?.adapter = pagerAdapter
        tab_layout.setupWithViewPager(vp_goal_list)
        // Each tab gets a custom view with the app font. Only index 0 starts in the major text
        // colour, since it is the tab selected first.
        tabs.indices.forEach { index ->
            val customView = tab_layout.getTabAt(index)
                    ?.apply { setCustomView(R.layout.item_tab_layout_custom) }?.customView
            val textView = customView?.findViewById<TextView>(R.id.tv_tab)
            textView?.text = tabs[index]
            textView?.typeface = FontManager.INSTANCE.hyNormalFace
            if (index == 0) textView?.setTextColor(getColorCompat(this, R.color.JTextMajor))
        }
        iv_back.setOnClickListener {
            finish()
        }
        srl_goal_info.setOnRefreshListener {
            // The feed refresh is stored rather than run, so that the goal observer triggers it
            // after the detail has reloaded.
            needsRefresh = true
            refreshCallback = { pagerAdapter?.getItem(0)?.onRefresh() }
            goalInfoViewController.loadGoalDetail()
        }
        lv_goal_info.setLoadingListener(object : LoadingView.LoadingListener {
            // The retry action on the error or empty view simply requests the detail again.
            override fun oneMoreTime(): Boolean {
                goalInfoViewController.loadGoalDetail()
                return true
            }
        })
        // With a 600 px header, an offset of -300 gives 300 >= 300, so the title shows; at -299 it
        // stays invisible.
        abl_goal.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            // Toolbar title shows once the header is mostly scrolled away
            tv_toolbar_goal_title.visibility =
                    if (Math.abs(verticalOffset) >= appBarLayout.height / 2) View.VISIBLE else View.INVISIBLE
        })
        iv_menu.setOnClickListener { showOptionsDialog(this) }
        tv_goal_invite_friend.onClick {
            inviteClick(this@GoalInfoActivity, it!!)
        }
        btn_create_goal.setOnClickListener {
            // Before the goal loads, the state is null, and onActionButtonClick matches no branch
            // for null, so the tap does nothing.
            onActionButtonClick(goalInfoViewController.goal?.let { goal -> getJoinState(goal) })
        }
        // Requests the opposite of the current encouraged flag; a missing goal counts as not
        // encouraged, so it asks for true.
        iv_concerned.setOnClickListener { goalInfoViewController.setEncouraged(goalInfoViewController.goal?.goalEncouraged != true) }
        // Shared by the avatar strip and the member count. It does nothing when the goal or its
        // goalSeId is null, and passes -1 when there is no admin uid.
        val detailLauncher = View.OnClickListener {
            goalInfoViewController.goal?.let { goal ->
                GoalMemberActivity.start(this, goal.goalSeId ?: return@let, goal.adminUid ?: -1L, goal.joined)
            }
        }
        mav_participants.setOnClickListener(detailLauncher)
        tv_goal_participate.setOnClickListener(detailLauncher)
        // Binds the goal, hides the loading view and ends a pull's refresh, then runs the deferred
        // refresh once.
        goalInfoViewController.goalLiveData.observe(this, GoalInfoObserver<Resource<Goal2>>(this))
        // A successful delete closes the screen.
        goalInfoViewController.deleteState.observe(this, Observer<Resource<Unit>> { resource ->
            if (resource?.status == Status.SUCCESS) finish()
        })
        // A successful save is followed by a fresh load, so the header shows the saved values.
        goalInfoViewController.saveState.observe(this, Observer<Resource<Unit>> { resource ->
            if (resource?.status == Status.SUCCESS) goalInfoViewController.loadGoalDetail()
        })
        goalInfoViewController.followState.observe(this, Observer<Resource<Boolean>> { resource ->
            iv_concerned.isSelected = resource?.data == true
        })
        // A like result of true reloads the goal so the counts and flags match the server.
        goalInfoViewController.likeState.observe(this, Observer<Resource<Boolean>> { resource ->
            if (resource?.data == true) goalInfoViewController.loadGoalDetail()
        })
    }

    /**
     * Takes the value from getJoinState. For 1 it joins, or shows a toast when the button is
     * disabled, and sends a pingback either way. For 0 it opens publishing. A value of 2 (full) or
     * null does nothing.
     */
    fun onActionButtonClick(buttonState: Int?) {
        var goalSeId: String? = null
        when (buttonState) {
            1 -> {
                if (btn_create_goal.isJEnabled()) {
                    goalInfoViewController.joinGoal()
                } else {
                    showToast(R.string.goal_join_restrict)
                }
                goalSeId = goalInfoViewController.goal?.goalSeId?.toString()
                sendPingback("join_flag_click", goalSeId)
            }
            0 -> {
                // Only one post per goal may be in flight; queued entries for this goal in state 2
                // or 3 block a new publish.
                val publishes = FeedRepository.publishQueue.filter { entity -> entity.goalId > 0 && entity.goalId == goalInfoViewController.goalId }
                val publishing = publishes.filter { entity -> entity.state == 3 || entity.state == 2 }
                if (publishing.isNotEmpty()) {
                    showToast(R.string.goal_publish_more_than_one)
                } else {
                    PublishActivity.startPublishForGoal(this@GoalInfoActivity, goalInfoViewController.goal!!, 3)
                }
                goalSeId = goalInfoViewController.goal?.goalSeId?.toString()
                sendPingback("punch_click", goalSeId)
            }
        }
    }

    /**
     * Called through the companion by the goal observer whenever a loaded goal arrives.
     */
    private fun bindGoal(goal: Goal2) {
        // Goal not available: show the empty state
        if (goal.auditState == 2 || goal.state == 2) {
            lv_goal_info.showEmptyStatus()
            applyTheme(false)
            return
        }
        applyTheme(true)

        tv_toolbar_goal_title.text = goal.name
        tv_goal_title.text = goal.name
        tv_goal_description.text = goal.description
        iv_goal_cover.loadImage(goal.coverUrl?.scaleText(ImageUrlUtil.ImageSize.W1080_H1080))
        tv_goal_participate.text = getString(R.string.home_recommend_participant).paticipantStyle(goal.memberAmount, true)
        iv_concerned.isSelected = goal.goalEncouraged

        // With joinAudit 1 and 5 of 10 members, the button reads join and is enabled. With
        // joinAudit 0, the state is still 1 but the button is disabled, so a tap only shows the
        // restriction toast.
        when (getJoinState(goal)) {
            1 -> {
                btn_create_goal.text = getString(R.string.goal_join)
                btn_create_goal.setJEnabled(goal.joinAudit == 1)
            }
            0 -> {
                btn_create_goal.text = getString(R.string.goal_record_feed)
            }
            2 -> {
                btn_create_goal.text = getString(R.string.goal_join_full)
                btn_create_goal.setJEnabled(false)
            }
        }
        // Only the first three members appear. A member with no icon keeps its slot with an empty
        // URL, and a null member list clears the strip.
        mav_participants.urlList = goal.members?.take(3)?.map {
            it.icon?.scaleText(ImageUrlUtil.ImageSize.W300_H300) ?: ""
        } ?: emptyList()
    }

    // 0: joined, 1: can join, 2: full
    fun getJoinState(goal: Goal2): Int {
        // The order matters: a joined user always gets 0 even in a full goal. With joinAudit 1 and
        // 10 of 10 members, the result is 2.
        return when {
            goal.joined -> 0
            goal.joinAudit == 0 || goal.memberAmount < goal.maxGoalMemberAmount -> 1
            else -> 2
        }
    }

    /**
     * A valid goal gets the blue background, the cover and dark icons over it, and
     * pull-to-refresh. The empty state gets white, black icons, no cover or encourage icon, and no
     * refresh.
     */
    fun applyTheme(isValid: Boolean) {
        cl_goal_main.setBackgroundResource(if (isValid) R.color.colorBlueBg else R.color.white)
        iv_goal_cover.setVisibleOrGone(isValid)
        iv_back.setImageResource(if (isValid) R.drawable.ic_arrow_back_dark else R.drawable.ic_common_arrow_left_black)
        iv_concerned.setVisibleOrGone(isValid)
        iv_menu.setImageResource(if (isValid) R.drawable.ic_more_dark else R.drawable.ic_more_black)
        StatusBarUtil.INSTANCE.applyStatusBar(this, isValid, true)
        srl_goal_info.setEnableRefresh(isValid)
    }

    override fun onDestroy() {
        super.onDestroy()
        LoginManager.removeObserver(this)
    }

    /**
     * Set only by the pull-to-refresh listener; it refreshes the feed tab after the goal reloads.
     */
    var refreshCallback: (() -> Unit)? = null
    /**
     * Set by pull-to-refresh and by login before a reload, so the goal observer knows the result
     * answers a refresh.
     */
    var needsRefresh: Boolean = false

    companion object Launcher {

        // Used by the Java listeners and observers of this screen (app.goal.info, unnamed), which
        // cannot reach these non-public members directly.
        @JvmStatic fun getViewController(owner: GoalInfoActivity) = owner.goalInfoViewController
        /**
         * Lets the goal observer reach the private bindGoal.
         */
        @JvmStatic fun bindGoal(owner: GoalInfoActivity, goal: Goal2) = owner.bindGoal(goal)

        fun startFromContext(context: Context, goalId: Long) {
            Intent(context, GoalInfoActivity::class.java).apply {
                putExtra("extra_goal_id", goalId)
                // Starting an activity from a non-Activity context, such as an application
                // context, needs FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }.also { intent ->
                context.startActivity(intent)
            }
        }

        fun startFromFragment(fragment: BaseProfileFeedFragment, goalId: Long) {
            // Uses the fragment's own startActivity, with no options bundle, so the launch goes
            // through the fragment.
            Intent(fragment.context, GoalInfoActivity::class.java).apply {
                putExtra("extra_goal_id", goalId)
            }.also { intent ->
                fragment.startActivity(intent, null)
            }
        }

        fun showOptionsDialog(activity: GoalInfoActivity) {
            // Editing is offered only when the logged-in user is the goal's admin and has joined;
            // everyone else gets report in slot 0.
            val hasEditAuth = activity.goalInfoViewController.goal?.adminUid == LoginManager.userProfile?.uid && activity.goalInfoViewController.goal?.joined == true
            val menu = mutableListOf(
                    activity.getString(if (hasEditAuth) R.string.goal_option_edit else R.string.feed_report_bottom)
            ).apply {
                // Slot 1 exists only for members, so position 1 always means leave. Non-members
                // get a one-item list.
                if (activity.goalInfoViewController.goal?.joined == true) {
                    add(activity.getString(R.string.goal_option_leave))
                }
            }
            BottomListDialog(activity, menu, true,
                    onItemClick = { position: Int ->
                        when (position) {
                            0 -> if (hasEditAuth) {
                                GoalCreateEditActivity.startWithGoal(activity, 1, activity.goalInfoViewController.goal)
                            } else {
                                activity.goalInfoViewController.reportGoal()
                            }
                            1 -> activity.goalInfoViewController.leaveGoal()
                            else -> Unit
                        }
                    }).show()
        }

    }

    internal fun sendPingback(action: String, goalSeId: String?) {
        // Each event carries the activity hash, this page's rpage, a fixed block name, the action
        // as rseat and the goal's goalSeId as rParam, which may be null.
        EventPingback.obtain().apply {
            applyActivityHash(this@GoalInfoActivity)
            rpage = pageStats.rpage
            block3 = "default_blk"
            rseat = action
            rParam = goalSeId
            send()
        }
    }

}
