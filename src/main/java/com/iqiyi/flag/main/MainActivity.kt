/*
 * Runs the home screen: a pager whose positions 0 to 3 stay in step with the tab icons, plus the
 * page pingbacks, link routing and publish follow-ups around it. onCreate sets up the pager,
 * LiveData observers on two view controllers, and the login and publish listeners, then handles
 * any link params. onNewIntent repeats the link handling and queues a publish entity passed in as
 * an extra. The dataLoaded flag limits the profile refresh to once per login, and firstResume
 * limits the notification check to once per instance. Companion methods let outside lambdas reach
 * private actions and build launch intents.
 */
package com.iqiyi.flag.main

import app.goals.HomePagerAdapter
import com.iqiyi.flag.message.MutualHelpTips

import app.goals.AppConfigObserver
import app.goals.DemoHomeClickListener
import app.goals.EmptyPermissionsAction
import app.goals.MutualHelpTipsAction
import app.goals.NotificationSettingsAction
import app.goals.ReadStoragePermissionAction
import app.goals.TabIconsProvider
import app.goals.UnreadPointObserver
import app.goals.UnreadPointViewModelProvider
import app.goals.UnreadViewModelProvider

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.app.NotificationManagerCompat
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.ImageView
import passport.helper.PassportUtils.md5
import app.device.util2.RomDetector
import app.device.util2.StatusBarUtil
import com.iqiyi.flag.R
import app.flag.animation.EmptyAction
import app.flag.animation.NotificationSettingsOpener
import flag.app.ActivityTracker
import app.ui.base.BaseActivity
import app.flag.view.ViewStyle
import app.pingback.EventPingback
import app.flag.ui.DialogCallbackListener
import app.flag.ui.DialogCallbackListenerTwo
import com.iqiyi.flag.data.local.PrefSettings
import com.iqiyi.flag.data.local.db.entities.PublishEntity
import com.iqiyi.flag.data.model.Feed
import com.iqiyi.flag.data.model.PageStats
import app.pelvibex.FeedRepository
import app.pelvibex.LoginManager
import app.pelvibex.MessageRepository
import app.pelvibex.PingbackManager
import app.feed.publish.PublishListener
import app.core.flag.feed.publish.PublishManager
import app.goals.UnreadPointViewModel
import app.goals.activityFlow
import app.goals.startSync
import app.goals.flushQueue
import app.goals.publishFailToast
import app.goals.publishEntity
import com.iqiyi.flag.goal.GoalInfoActivity
import app.link.LinkParams
import app.link.LinkRouterKt.routeLink
import com.iqiyi.flag.media.capture.CameraActivity
import com.iqiyi.flag.media.imagecut.ImageCutPreviewActivity
import com.iqiyi.flag.media.local.SelectLocalImageActivity
import com.iqiyi.flag.media.local.SelectLocalMediaActivity
import com.iqiyi.flag.media.music.MusicCategoryActivity
import com.iqiyi.flag.media.preview.ImagePreviewActivity
import app.profile.viewmodel.UserProfileViewModel
import com.iqiyi.flag.publish.PublishActivity
import app.passport.helper.launchCoroutine
import app.passport.helper.launchDefault
import app.passport.helper.launchOnDispatcher
import app.passport.helper.setVisibleOrGone
import app.common.util.applyActivityHash
import kotlinx.android.synthetic.main.activity_main.*
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import unnamed.MainTabObserver

class MainActivity : BaseActivity<MainViewModel>(), ViewPager.OnPageChangeListener,
        LoginManager.LoginObserver, PublishListener {

    override val viewModelClass: Class<MainViewModel> = MainViewModel::class.java

    /**
     * Created on first access; the cast throws ClassCastException if the provider returns another
     * type.
     */
    val viewController: UnreadPointViewModel by lazy { UnreadPointViewModelProvider(this).invoke() as UnreadPointViewModel }

    private val profileViewController: UserProfileViewModel by lazy { UnreadViewModelProvider(this).invoke() as UserProfileViewModel }

    /**
     * Indexed the same way as pager positions, which is what lets selectTab match icon to page by
     * index.
     */
    private val tabViews: Array<ImageView> by lazy(TabIconsProvider(this))

    private var pagerAdapter: HomePagerAdapter? = null

    /**
     * Set to true just before the profile refresh in onCreate and onLoginSuccess and reset in
     * onLogout, so each login triggers only one refresh.
     */
    private var dataLoaded = false

    /**
     * Its rpage is overwritten on each page selection, so it names the visible page rather than
     * staying "default_page".
     */
    override val pageStats: PageStats = PageStats("default_page", false)

    // 仅第一次调用返回 true
    private var firstResume = true
    private fun isFirstResume(): Boolean {
        if (!firstResume) {
            return false
        }
        firstResume = false
        return true
    }

    override fun getLayoutConfig(): ViewStyle? = ViewStyle.create(R.layout.activity_main, null).apply { selected = true }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LoginManager.addObserver(this)

        // 设置Demo按钮点击监听事件
        fab_main_open_demo.setVisibleOrGone(false)
        fab_main_open_demo.setOnClickListener(DemoHomeClickListener(this))

        val pagerAdapter = HomePagerAdapter(supportFragmentManager, viewModel)

        vp_main_fragments.adapter = pagerAdapter
        // Keeps every page alive once created, e.g. 4 pages give a limit of 3; ViewPager raises
        // values below 1 to 1.
        vp_main_fragments.offscreenPageLimit = pagerAdapter.pages.size - 1
        // Runs before the page listener is added, so the initial selection of page 0 sends no page
        // pingback; the home_page event below covers it.
        selectTab(vp_main_fragments, 0)
        vp_main_fragments.addOnPageChangeListener(this)

        // Assigned only after setup; onRefresh and onPageSelected read it through safe calls.
        this.pagerAdapter = pagerAdapter

        np_notice.setPositiveAction(NotificationSettingsAction(this) as () -> Unit)

        PingbackManager.sendEventAsync(md5(toString()), rpage = "home_page")

        mht_message_tips.apply {
            rpage = "home_page"
            onClick = MutualHelpTipsAction(this@MainActivity) as (MutualHelpTips) -> Unit
        }

        // Reads link params from the launch intent and may switch tabs before the observers are
        // attached.
        handleLinkParams(false)

        viewController.unreadFlag.observe(this, MainTabObserver(0, this))
        viewController.appConfig.observe(this, AppConfigObserver(this))
        viewController.publishFlag.observe(this, MainTabObserver(1, this))
        viewController.unreadPointEvent.observe(this, UnreadPointObserver(this))
        profileViewController.pendingPublish.observe(this, MainTabObserver(2, this))

        // 同步发布中的动态
        viewController.syncPublishes()

        // Both this call and refreshProfileIfLoggedIn reach showNotificationPopupIfDue, but the
        // firstResume guard lets only the first of them run the check.
        if (LoginManager.isNetworkAvailable()) {
            showNotificationPopupIfDue()
        }

        // Without network the flag stays false, so onLoginSuccess can still trigger the first
        // refresh later.
        if (LoginManager.isNetworkAvailable() && !dataLoaded) {
            dataLoaded = true
            refreshProfileIfLoggedIn()
        }

        // Wrapped in a WeakReference; onDestroy removes the listener.
        PublishManager.INSTANCE.addListener(WeakReference<PublishListener>(this))

        launchOnDispatcher { activityFlow() }
    }

    private fun refreshProfileIfLoggedIn() {
        if (LoginManager.isNetworkAvailable()) {
            showNotificationPopupIfDue()
            profileViewController.fetchSelfProfile()
        }
    }

    override fun onRefresh() {
        // An empty publish queue leaves the adapter's entities as they are.
        FeedRepository.publishQueue.takeUnless { it.isEmpty() }?.also {
            pagerAdapter?.updateEntities(it)
        }
    }

    fun showNotificationPopupIfDue() {
        // After the first call on this instance, the method returns here every time.
        if (!isFirstResume()) return

        val now = System.currentTimeMillis()
        // True once at least 7 days (604,800,000 ms) have passed since the stored popup time, e.g.
        // a popup 8 days ago qualifies. The app config is loaded only if system notifications are
        // also disabled. This method never updates the stored time.
        val springNotice = ((now - PrefSettings.NOTIFICATION_LAST_POPUP_TIME) >= TimeUnit.DAYS.toMillis(7))
        if (springNotice && !NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            viewController.loadAppConfig()
        }
    }

    fun onTabClick(tabView: View) {
        val targetTab = vp_main_fragments
        // Any view id other than the three listed maps to position 0 and "home_btn", matching the
        // mapping used in onPageSelected.
        val targetIcon = when (tabView.id) {
            R.id.v_main_tab_discover -> 1
            R.id.v_main_tab_message -> 2
            R.id.v_main_tab_profile -> 3
            else -> 0
        }

        // Changing currentItem also fires onPageSelected when the position actually changes, so a
        // tab click sends both this click pingback and a page pingback.
        this.selectTab(targetTab, targetIcon)

        val btnId = when (tabView.id) {
            R.id.v_main_tab_discover -> "square_btn"
            R.id.v_main_tab_message -> "msg_btn"
            R.id.v_main_tab_profile -> "myhome_btn"
            else -> "home_btn"
        }

        val pingback = EventPingback.obtain().apply {
            rpage = "default_page"
            block3 = "page_change"
            rseat = btnId
        }
        pingback.applyActivityHash(this)
        pingback.send()
    }

    override fun onPageSelected(position: Int) {
        // Any position above 2 counts as the profile page.
        val (rpage, btnId) = when (position) {
            0 -> Pair("home_page", "home_btn")
            1 -> Pair("squ_page", "square_btn")
            2 -> Pair("msg_page", "msg_btn")
            else -> Pair("self_page", "myhome_btn")
        }
        pageStats.rpage = rpage
        // Hashes the string form of the page object at this position to identify it; registerStay
        // asks the manager to track time spent on the page.
        PingbackManager.sendEventAsync(md5(pagerAdapter?.pages?.get(position).toString()), pageStats.rpage, sourceBlock = "default_blk", sourceRSeat = btnId, registerStay = true)

        // Position 3 leaves the status bar mode as it is.
        if (position != 3) {
            StatusBarUtil.INSTANCE.setStatusBarMode(this, true, true)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onResume() {
        super.onResume()
        // The flag is cleared after the check on every ROM, so the dialog is offered at most once,
        // and only on devices detected as Oppo.
        if (PrefSettings.PUSH_SHOULD_CHECK_PERMISSION) {
            val romDetector = RomDetector.instance
            if (romDetector.isOppo()) {
                val title = getString(R.string.permission_push_title)
                val positiveText: String? = getString(R.string.publish_permission_open)
                val negativeText: String? = getString(R.string.publish_permission_cancel)
                val onPositive = NotificationSettingsOpener(this)
                val onNegative = EmptyAction.instance
                val builder = AlertDialog.Builder(this)
                builder.setTitle(title)
                builder.setMessage("")
                if (positiveText != null) {
                    builder.setPositiveButton(positiveText, DialogCallbackListener(builder, onPositive as () -> Unit))
                }
                if (negativeText != null) {
                    builder.setNegativeButton(negativeText, DialogCallbackListenerTwo(builder, onNegative as () -> Unit))
                }
                val dialog = builder.create()
                dialog.show()
            }

            PrefSettings.PUSH_SHOULD_CHECK_PERMISSION = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LoginManager.removeObserver(this)
        PublishManager.INSTANCE.removeListener(this)
    }

    private fun selectTab(targetTab: ViewPager, targetIcon: Int) {
        // Selects exactly one icon; e.g. targetIcon 3 selects only tabViews[3]. An index with no
        // icon just moves the pager.
        for ((index, icon) in tabViews.withIndex()) {
            icon.isSelected = index == targetIcon
        }
        targetTab.currentItem = targetIcon
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // handleLinkParams reads the activity's intent property, so the new intent must be stored
        // first or the old link would be handled again.
        setIntent(intent)
        handleLinkParams(true)
        // PublishActivity hands a post without goal or task here (startWithPublishEntity) to be queued.
        if (intent?.getIntExtra("extra_from", 0) == 1) {
            (intent.getParcelableExtra<Parcelable>("extra_publish_feed_entity") as? PublishEntity)
                ?.let { PublishManager.INSTANCE.addEntity(this, it, true) }
        }
    }

    private fun handleLinkParams(fromNewIntent: Boolean) {
        // Link codes map to tabs: 1 to 0, 11 to 1 and 9 to 3. Any other non-null code with a
        // non-null key goes to routeLink, and links missing either are ignored.
        intent.getParcelableExtra<LinkParams>("com.iqiyi.flag.extra.LINK_PARAMS")?.also {
            // Set before routing so routeLink sees whether the link is internal; the extra
            // defaults to false.
            it.inner = this@MainActivity.intent.getBooleanExtra("com.iqiyi.flag.extra.LINK_INNER", false)

            val tab = when (it.to) {
                1 -> 0
                11 -> 1
                9 -> 3
                else -> null
            }

            if (tab != null) {
                selectTab(vp_main_fragments, tab)
            }

            if (tab == null && it.to != null && it.key != null) {
                routeLink(this, it)
            }

        }
    }

    override fun onLogout() {
        // The cleanup runs only when LoginManager.isNetworkAvailable() returns false. Clearing
        // dataLoaded lets the next onLoginSuccess refresh the profile again.
        if (!LoginManager.isNetworkAvailable()) {
            MessageRepository.resetLastStoreIds()
            iv_main_tab_point_message.setVisibleOrGone(false)
            iv_publish_point.setVisibleOrGone(false)
            dataLoaded = false

            launchCoroutine { startSync() }
            launchOnDispatcher { flushQueue() }
        }
    }

    override fun onEntityUpdated(entity: PublishEntity) {}
    override fun onEntityFeedUpdated(entity: PublishEntity, feed: Feed) {}
    override fun onEntityCancelled(entity: PublishEntity) {}

    override fun onEntityRemoved(entity: PublishEntity) {
        // Entities with a non-zero taskId are skipped; a null or 0 taskId continues on to the
        // toast check.
        if (entity.taskId != null && entity.taskId != 0L) {
            return
        }
        // Reduces the top activity to its short name before "Activity", e.g.
        // "com.iqiyi.flag.publish.PublishActivity" becomes "Publish". A missing top activity
        // yields "Error".
        val activityName = ActivityTracker.INSTANCE.getTopActivity()?.split(".")?.lastOrNull()?.let { name ->
            val index = name.indexOf("Activity")
            if (index == -1) {
                name
            } else {
                name.substring(0, index)
            }
        } ?: "Error"

        // 如果当前Activity是publish相关，不显示发布失败
        arrayOf<Any>(
                GoalInfoActivity,
                CameraActivity,
                ImagePreviewActivity,
                ImageCutPreviewActivity,
                MusicCategoryActivity,
                SelectLocalImageActivity,
                SelectLocalMediaActivity,
                PublishActivity
        ).map {
            // The string form of each listed reference is searched for the short name, and the
            // toast path continues only when none contains it.
            it.toString()
        }.none {
            it.contains(activityName)
        }.takeIf { it }?.also {
            // No toast is shown while this screen is on top with position 3 selected.
            if (MainActivity.toString().contains(activityName) && vp_main_fragments.currentItem == 3) {
                return
            }

            launchDefault { publishFailToast() }
        }
    }

    override fun onLoginSuccess() {
        // A different session id clears the calendar permission flag and stores the new id; a null
        // session is stored as "".
        if (PrefSettings.USER_ID != LoginManager.sessionId) {
            PrefSettings.HAS_CHECKED_CALENDAR_PERMISSION = false
            PrefSettings.USER_ID = LoginManager.sessionId ?: ""
        }

        if (!dataLoaded) {
            dataLoaded = true
            refreshProfileIfLoggedIn()
        }
    }

    override fun onError() {}

    private fun publishEntities(entities: List<PublishEntity>) {
        if (entities.isEmpty()) {
            return
        }
        if (entities.size > 1) {
            // Entities after the first are each published on their own dispatcher launch, while
            // the first opens as a draft. E.g. with 3 entities, indices 1 and 2 publish directly
            // and index 0 opens.
            entities.forEachIndexed { index, entity ->
                if (index != 0) launchOnDispatcher { publishEntity(entity) }
            }
        }
        PublishActivity.openDraft(this, entities[0], null)
    }

    private fun retryPublishEntities(entities: List<PublishEntity>) {
        // Each entity gets state 2 before re-queueing; the last argument is true only for the
        // final one, e.g. false, false, true for three. An empty list queues nothing.
        entities.forEachIndexed { index, entity ->
            entity.state = 2
            PublishManager.INSTANCE.addEntity(this, entity, index == entities.lastIndex)
        }
    }

    private fun requestPhoneStatePermission() {
        val rationale = getString(R.string.permission_rationale_phone_state)
        // Shows the phone-state rationale, runs the given action on grant and does nothing on
        // denial.
        requestPermission(Manifest.permission.READ_PHONE_STATE, rationale, ReadStoragePermissionAction(this) as (String) -> Unit, onDenied = EmptyPermissionsAction.INSTANCE)
    }

    companion object {
        // Used by the Java lambdas of this screen (app.goals, unnamed), which cannot reach these
        // private members directly.
        @JvmStatic fun forwardPublishEntities(owner: MainActivity, entities: List<PublishEntity>) = owner.publishEntities(entities)
        @JvmStatic fun forwardRetryEntities(owner: MainActivity, entities: List<PublishEntity>) = owner.retryPublishEntities(entities)
        @JvmStatic fun getPagerAdapter(owner: MainActivity) = owner.pagerAdapter
        @JvmStatic fun requestPhoneStatePermission(owner: MainActivity) = owner.requestPhoneStatePermission()

        /**
         * These extras are read only in onNewIntent, which queues the entity when extra_from is 1.
         */
        fun startWithPublishEntity(activity: Activity, entity: PublishEntity) {
            val intent = Intent(activity, MainActivity::class.java).apply {
                putExtra("extra_from", 1)
                putExtra("extra_publish_feed_entity", entity)
            }

            activity.startActivity(intent)
        }

        fun startForGoalCreate(activity: Activity) {
            val intent = Intent(activity, MainActivity::class.java).apply {
                putExtra("goal_create", true)
            }
            activity.startActivity(intent)
        }
    }
}
