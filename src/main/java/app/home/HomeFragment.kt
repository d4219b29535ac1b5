/*
 * Builds the home tab screen: a date header with an enlarged day number, buttons for scanning, the
 * daily task, inviting friends and adding a goal, and a two-page ViewPager bound to a TabLayout.
 * The view models are assigned only in newInstance. If recommendViewModel is null, the pager and
 * tabs are not built and every safe-called observer and task-icon update is skipped. onViewCreated
 * wires listeners and LiveData observers. onResume recomputes the task icon state from the publish
 * queue and preferences, and click handlers report through trackPingback.
 */
package app.home

import app.pingback.EventPingback

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import flag.app.AppContext
import app.common.util.applyActivityHash
import app.pelvibex.FeedRepository
import app.pelvibex.LoginManager
import app.device.util.FontManager
import app.goals.paging.RecommendViewModel
import app.passport.helper.changeBaselineViewTopMargin
import app.passport.helper.getColorCompat
import app.passport.helper.onClick
import app.passport.helper.setVisible
import app.profile.viewmodel.ProfileViewModel
import app.ui.base.BaseActivity
import app.ui.base.BaseFragment
import com.iqiyi.flag.R
import com.iqiyi.flag.data.local.PrefSettings
import com.iqiyi.flag.data.local.db.entities.PublishEntity
import com.iqiyi.flag.goal.create.GoalCreateIntroActivity
import com.iqiyi.flag.main.MainViewModel
import com.iqiyi.flag.share.InviteGoalListActivity
import kotlinx.android.synthetic.main.fragment_home_tab.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import unnamed.RefreshFinishObserver

class HomeFragment : BaseFragment(), ViewPager.OnPageChangeListener {

    /**
     * Null unless set by newInstance; it decides whether the pager is built, and every
     * updateTaskIconState call goes through it.
     */
    var recommendViewModel: RecommendViewModel? = null
    private var profileViewModel: ProfileViewModel? = null
    private var mainViewModel: MainViewModel? = null
    /**
     * Assigned only in onViewCreated, and only when recommendViewModel is non-null.
     */
    var pagerAdapter: HomePagerAdapter? = null

    companion object {
        /**
         * The fields must be set here before the view exists, because onViewCreated reads them and
         * dereferences mainViewModel with !!.
         */
        fun newInstance(viewModel: MainViewModel): HomeFragment {
            val fragment = HomeFragment()
            fragment.mainViewModel = viewModel
            fragment.recommendViewModel = viewModel.getController(RecommendViewModel::class.java)
            fragment.profileViewModel = viewModel.getController(ProfileViewModel::class.java)
            return fragment
        }
    }

    // The synthetic view cache is cleared by the extensions plugin in onDestroyView.
    override fun clearViewCache() {
    }

    /**
     * Looks the id up on each call and returns null before onCreateView or once the view is gone.
     */
    fun findViewCached(id: Int): View? = view?.findViewById(id)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home_tab, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        context?.let { context ->
            val refreshLayout = srl_home_page
            changeBaselineViewTopMargin(context, refreshLayout)
        }
        // For 5 March the pattern gives "5 /  Mar", with the slash at index 2; for 15 March it
        // gives "15 /  Mar", with the slash at index 3.
        SimpleDateFormat("d /  MMM", Locale.ENGLISH).format(Date()).apply {
            tv_home_date.typeface = FontManager.INSTANCE.gothamBoldFace
            // The pattern always contains a literal slash, so the loop always replaces -1 with a
            // real index.
            var pos = -1
            for (i in 0 until length) {
                if (get(i) == '/') {
                    pos = i
                    break
                }
            }
            // Enlarge the day part and tint the slash separator
            val spannableString = SpannableString(this)
            val sizeSpan = AbsoluteSizeSpan(AppContext.instance.resources.getDimensionPixelSize(R.dimen.sp84))
            // Span [0, pos) enlarges the day plus its trailing space, e.g. "5 " for pos 2; the
            // next span tints only the slash at pos.
            spannableString.setSpan(sizeSpan, 0, pos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val colorSpan = ForegroundColorSpan(getColorCompat(
                    AppContext.instance,
                    R.color.colorHomeDate20))
            spannableString.setSpan(colorSpan, pos, pos + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tv_home_date.text = spannableString
        }
        tv_task_new.typeface = FontManager.INSTANCE.gothamBoldFace
        iv_home_scan_qr.setOnClickListener {
            (activity as? BaseActivity<*>)?.run {
                // The permission request goes through the hosting BaseActivity; if the host is not
                // one, nothing is requested, but the pingback below is still sent.
                requestPermission(Manifest.permission.CAMERA, this@HomeFragment.getString(R.string.permission_rationale_camera), ScanClickAction(this@HomeFragment) as (String) -> Unit)
            }
            trackPingback("guide_blk", "scan_btn")
        }
        iv_home_daily_task.setOnClickListener(TaskEntranceClickListener(this@HomeFragment))

        iv_home_invite_friend.onClick {
            // The login check runs before the invite list is opened, and the pingback is sent
            // after both.
            LoginManager.loginSuspend(iv_home_add_goal.context)

            activity?.let {
                val intent = Intent(it, InviteGoalListActivity::class.java)
                it.startActivity(intent)
            }
            trackPingback("guide_blk", "invite_click")
        }
        srl_home_page.setOnRefreshListener(HomeRefreshListener(this))
        iv_home_add_goal.onClick {
            LoginManager.loginSuspend(iv_home_add_goal.context)
            GoalCreateIntroActivity.start(this@HomeFragment)
            trackPingback("guide_blk", "add_flag")
        }

        abl_home.addOnOffsetChangedListener(HomeAppBarListener(this))

        tab_layout.addOnTabSelectedListener(HomeTabSelectedListener(this))

        if (recommendViewModel != null) {
            pagerAdapter =
                    HomePagerAdapter(
                            childFragmentManager,
                            mainViewModel!!
                    )
            // vp_home is safe-called, but setupWithViewPager below still runs with whatever it
            // holds.
            vp_home?.adapter = pagerAdapter
            vp_home?.offscreenPageLimit = 3
            // setupWithViewPager rebuilds the tabs from the adapter, so the custom tab views must
            // be applied after this call.
            tab_layout.setupWithViewPager(vp_home)
            val tabContent = arrayOf(resources.getString(R.string.home_tab_pop),
                    resources.getString(R.string.home_tab_mine))
            val tabStringList = tabContent.asList()
            // Index 0 is the popular tab and index 1 the own-goals tab; getTabAt returns null for
            // a missing page, and the safe calls then skip it.
            for (index in tabStringList.indices) {
                val tab = tab_layout.getTabAt(index)
                val customView = tab?.setCustomView(R.layout.item_tab_layout_home)?.customView
                val tabTextView = customView?.findViewById(R.id.tv_tab) as? TextView
                val tabSelectedHintView = customView?.findViewById<View>(R.id.v_selected_hint)
                tabTextView?.text = tabStringList[index]
                tabTextView?.typeface = FontManager.INSTANCE.notoBoldTypeFace
                customView?.setOnClickListener(HomeTabClickListener(index, this))
                // Only the first tab is styled as selected at start; the others keep the colours
                // from item_tab_layout_home.
                if (index == 0) {
                    tabTextView?.setTabSelected(true)
                    tabSelectedHintView?.setVisible(true)
                }
            }


            tab_layout.tabMode = TabLayout.MODE_FIXED
            // TabLayout's first child is its tab strip; a divider is drawn between the two tabs
            // there.
            val linearLayoutHome = tab_layout.getChildAt(0) as LinearLayout
            linearLayoutHome.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            linearLayoutHome.dividerDrawable = ContextCompat.getDrawable(context!!, R.drawable.bg_home_tab_divider)
            linearLayoutHome.dividerPadding = resources.getDimensionPixelSize(R.dimen.px50)

        }
        // The 0 and 1 arguments tell RefreshFinishObserver which source finished: recommended
        // goals or profile goals.
        recommendViewModel?.observableGoals?.observe(this,
                RefreshFinishObserver(0, this)
        )

        profileViewModel?.goalsResource?.observe(this,
                RefreshFinishObserver(1, this)
        )

        recommendViewModel?.observableTaskIconState?.observe(this, TaskFlagObserver<Any>(this))
    }

    /**
     * Relies on activity!!, so it throws if called while the fragment is detached.
     */
    fun TextView.setTabSelected(checked: Boolean) {
        val textColor = if (checked) {
            getColorCompat(activity!!, R.color.colorHomeTabSelected)
        } else {
            getColorCompat(activity!!, R.color.colorHomeTabUnSelected)
        }
        this.setTextColor(textColor)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageSelected(position: Int) {
    }

    override fun onResume() {
        super.onResume()
        // An empty queue leaves the failed-task icon state unchanged.
        FeedRepository.publishQueue.let {
            if (it.isNotEmpty()) {
                refreshTaskDot(it)
            }
        }
        // Once the flag is set, each resume reasserts icon state 1 without checking the date.
        if (PrefSettings.DAILY_TASK_SHOWN_TODAY) {
            recommendViewModel?.updateTaskIconState(1, true)
        } else {
            // Mark the daily task as new once per calendar day
            val lastShowTime = PrefSettings.LAST_DAILY_TASK_SHOW_NEW_TIME
            val calendar = Calendar.getInstance()
            val curTime = System.currentTimeMillis()
            calendar.timeInMillis = curTime
            val yearNow = calendar.get(Calendar.YEAR)
            val monthNow = calendar.get(Calendar.MONTH)
            val dayNow = calendar.get(Calendar.DAY_OF_MONTH)
            calendar.timeInMillis = lastShowTime
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH)
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            // The fields are compared one by one with OR: last shown 31 Jan and now 1 Feb gives
            // day 31 < 1 false, but month 0 < 1 true, so the icon is marked.
            if (year < yearNow || month < monthNow || day < dayNow) {
                recommendViewModel?.updateTaskIconState(1, true)
                // Setting the flag sends later resumes through the first branch.
                PrefSettings.DAILY_TASK_SHOWN_TODAY = true
                PrefSettings.LAST_DAILY_TASK_SHOW_NEW_TIME = curTime
            }
        }
    }

    /**
     * Only entries with a non-null, non-zero taskId count. For [taskId 5 state 4, taskId 0 state
     * 4], one failed task remains, so icon state 2 becomes true; with none left it becomes false.
     */
    fun refreshTaskDot(list: List<PublishEntity>) {
        val taskList = list.filter { it.taskId != null && it.taskId != 0L }
        val taskFailedList = taskList.filter { it.state == 4 }
        recommendViewModel?.updateTaskIconState(2,
                taskFailedList.isNotEmpty())
    }

    /**
     * Fills a pooled event with the fixed page "home_page", the given block and rseat, then sends
     * it; rseat may be null.
     */
    fun trackPingback(block: String, rseat: String?) {
        EventPingback.obtain().run {
            applyActivityHash(this@HomeFragment.activity)
            rpage = "home_page"
            block3 = block
            this.rseat = rseat
            send()
        }
    }
}
