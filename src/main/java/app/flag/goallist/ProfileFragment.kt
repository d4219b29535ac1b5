/*
 * Shows a user's profile page: a header with nickname, signature, three counts, avatar and tags, a
 * two-tab pager, and a toolbar that restyles itself when the app bar collapses. All page state
 * lives in the UserProfileViewModel taken from the owner that newInstance sets, so newInstance
 * must set it before onViewCreated runs. onViewCreated copies the arguments into that model,
 * builds the pager and custom tabs, then either fills a logged-out placeholder header or calls
 * updateUi, and finally subscribes to the model's live data. Clicks go through onClick by view id,
 * and LoginManager callbacks update the uid and reload the user.
 */
package app.flag.goallist

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.iqiyi.flag.R
import com.iqiyi.flag.data.local.PrefSettings
import com.iqiyi.flag.data.model.UserModel
import com.iqiyi.flag.profile.ProfilePhotoShowActivity
import com.iqiyi.flag.profile.circusee.CircuseeActivity
import com.iqiyi.flag.setting.SettingActivity
import com.iqiyi.pizza.arch.viewcontroller.ViewControllerOwner
import app.common.util.applyActivityHash
import app.common.util.loadImage
import app.common.util.loadImageWithPlaceholder
import app.common.util.loadRoundImageWithPlaceholder
import app.ui.job.FormatUtilsKt.formatCount
import app.device.util2.AppLog
import app.device.util2.StatusBarUtil
import app.passport.helper.getColorCompat
import app.passport.helper.getDrawableCompat
import app.passport.helper.getStatusBarHeight
import app.passport.helper.launchCoroutine
import app.passport.helper.launchDefault
import app.passport.helper.setVisible
import app.passport.helper.setVisibleOrGone
import app.ui.base.BindingAdapter
import app.pingback.EventPingback
import app.ui.appbar.AppBarStateListener.State
import app.pelvibex.LoginManager
import app.device.util.FontManager
import app.profile.tabs.ProfilePagerAdapter
import app.profile.viewmodel.UserProfileViewModel
import app.flag.animation.UserTagsKt.userTagList
import kotlinx.android.synthetic.main.fragment_profile.*

class ProfileFragment : Fragment(), View.OnClickListener, LoginManager.LoginObserver {

    // Holds the view inflated in onCreateView; the same view is returned to the fragment manager.
    var rootView: View? = null
    // Drawn into iv_top_bg while the app bar is expanded; if it is null, setImageDrawable clears
    // the image.
    var coverDrawable: Drawable? = null
    // Starts as EXPANDED. updateAppBarLayoutState restyles only for COLLAPSED or EXPANDED; any
    // other State leaves the views as they are.
    var expandState: State = State.EXPANDED
    // Set only by newInstance and never stored in the arguments. If it is null, viewModel stays
    // null and most of onViewCreated is skipped.
    var owner: ViewControllerOwner? = null
    // Resolved from owner in onViewCreated. Every use is null-safe, so a missing model turns those
    // steps into no-ops.
    var viewModel: UserProfileViewModel? = null
    // Built in onViewCreated and cleared in onDestroyView, so it lives only as long as the
    // fragment's view.
    var pagerAdapter: ProfilePagerAdapter? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_profile, container, false)
        return rootView
    }

    // Fills the header from a loaded user, wires the click targets and puts the counts into the
    // tab titles. A null user or a fragment that is not shown leaves the page unchanged.
    fun updateUi(userInfo: UserModel?) {
        if (userInfo == null) {
            return
        }
        AppLog.debug(javaClass, "fg.qy: updateUIWithData ----- ${userInfo.uid}, ${userInfo.deleted}")
        // The synthetic view accessors below need the fragment's view, so the method stops when
        // the fragment is not added, is detached or is hidden.
        if (!isAdded || isDetached || isHidden) {
            return
        }
        AppLog.debug(javaClass, "fg.qy: setCommon nickname:${userInfo.nickname}, selff:${userInfo.signature}")
        tv_nickname.text = userInfo.nickname
        tv_toolbar_nickname.text = userInfo.nickname
        // A null or empty signature shows the hint string instead of blank text.
        tv_signature.text = if (userInfo.signature.isNullOrEmpty()) {
            resources.getString(R.string.profile_hint_signature)
        } else {
            userInfo.signature
        }
        // Back is hidden on a subjective page, and the edit button shows only when the viewed user
        // is the current user.
        iv_back.setVisibleOrGone(viewModel?.subjective != true)
        iv_modify_profile.setVisibleOrGone(viewModel?.isSelf == true)
        AppLog.debug(javaClass, "fg.qy: setCommon nickname:${userInfo.nickname}, selff:${userInfo.signature}, after:${tv_signature.text}")
        tv_check_combo_num.apply {
            typeface = FontManager.INSTANCE.dinBlackTypeFace
        }
        tv_total_checks_num.apply {
            typeface = FontManager.INSTANCE.dinBlackTypeFace
        }
        tv_received_claps_num.apply {
            typeface = FontManager.INSTANCE.dinBlackTypeFace
        }

        // Each count goes through formatCount with the same second and third arguments, so all
        // three are formatted alike.
        tv_check_combo_num.text = formatCount(userInfo.longestRecord, "", true)
        tv_total_checks_num.text = formatCount(userInfo.totalRecord, "", true)
        tv_received_claps_num.text = formatCount(userInfo.receivedLikeCount, "", true)

        iv_avatar.loadRoundImageWithPlaceholder(userInfo.avatar, R.drawable.ic_default_avatar)
        iv_toolbar_avatar.loadImageWithPlaceholder(userInfo.avatar, R.drawable.ic_default_avatar)
        // A new adapter is built on each call, so the tag list is replaced, not merged with the
        // old one.
        val tagsList = userTagList(userInfo)
        rv_tags.adapter = BindingAdapter(
            R.layout.item_profile_tag,
            tagsList,
            onItemBind = { view, tag, position -> GenderTagBinder.instance.invoke(view, tag, position) }
        )
        rv_tags.apply {
            // Tags wrap into left-aligned rows. activity is non-null here because isAdded was
            // checked above.
            layoutManager = FlexboxLayoutManager(activity!!).apply {
                flexWrap = FlexWrap.WRAP
                flexDirection = FlexDirection.ROW
                alignItems = AlignItems.STRETCH
                justifyContent = JustifyContent.FLEX_START
            }
        }
        // iv_settings 只有在 viewing self page 时可见
        iv_settings.setVisibleOrGone(viewModel?.subjective == true && viewModel?.isSelf == true)
        // iv_menu 只有在 viewing self page 时不可见
        iv_menu.setVisibleOrGone(viewModel?.isSelf != true)

        // cv_my_circusee 只有在 viewing self page 时可见
        cv_my_circusee.setVisibleOrGone(viewModel?.subjective == true && viewModel?.isSelf == true)
        // The cover is loaded asynchronously through ProfileCoverCoroutine, not on this call path.
        refreshProfile(userInfo)
        // Clears the ShowDialogClickListener that the logged-out branch of onViewCreated puts on
        // the nickname. Once a user is shown, tapping the name does nothing.
        tv_nickname.setOnClickListener(null)
        iv_back.setOnClickListener(this)
        iv_avatar.setOnClickListener(this)
        iv_settings.setOnClickListener(this)
        cv_my_circusee.setOnClickListener(this)
        iv_menu.setOnClickListener(this)
        // The cover area is clickable only on a subjective page; elsewhere its listener is
        // removed.
        abl_profile.setOnClickListener(if (viewModel?.subjective == true) this else null)
        iv_modify_profile.setOnClickListener(this)
        iv_toolbar_avatar.setOnClickListener(this)
        tv_toolbar_nickname.setOnClickListener(this)
        val tabs = listOf(
            resources.getString(R.string.profile_tab_goal),
            resources.getString(R.string.profile_tab_dynamics)
        )
        // With goalCount 3, the first tab reads its title, a space, then 3; the second tab uses
        // feedCount the same way.
        tab_layout.getTabAt(0)?.apply {
            customView?.findViewById<TextView>(R.id.tv_tab)?.apply {
                text = tabs[0] + " ${userInfo.goalCount}"
            }
        }
        tab_layout.getTabAt(1)?.apply {
            customView?.findViewById<TextView>(R.id.tv_tab)?.apply {
                text = tabs[1] + " ${userInfo.feedCount}"
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the adapter and the login observer together keeps login callbacks from reaching
        // views that no longer exist.
        pagerAdapter = null
        // 只要离开当前页面就不再展示回调
        LoginManager.removeObserver(this)
    }

    override fun onPause() {
        super.onPause()
        // Asks the model to refresh each time the page pauses, so the data is current when the
        // user returns.
        viewModel?.refresh()
    }

    // Routes each registered view by id; unknown ids and a null view do nothing.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                activity?.onBackPressed()
            }
            R.id.iv_avatar -> {
                context?.apply {
                    // The photo viewer gets the avatar URL and type 0. Starting an activity from a
                    // context that is not an Activity requires FLAG_ACTIVITY_NEW_TASK.
                    val intent = Intent(this, ProfilePhotoShowActivity::class.java)
                    intent.putExtra("user_photo_url", viewModel?.user?.avatar)
                    intent.putExtra("user_photo_type", 0);
                    if (this !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    startActivity(intent);
                }
            }
            R.id.iv_modify_profile -> {
                // Opening the edit screen runs inside launchDefault rather than directly on the
                // click.
                launchDefault { openEditProfile() }
            }

            R.id.cv_my_circusee -> {
                EventPingback
                    .obtain()
                    .apply {
                        applyActivityHash(activity)
                        rpage = "self_page"
                        block3 = "own_info"
                        rseat = "onlookers_btn"
                        send()
                    }
                // Falls back to uid 0 when there is no model.
                CircuseeActivity.launch(activity!!,viewModel?.uid?:0L)
            }

            R.id.iv_settings -> {
                EventPingback
                    .obtain()
                    .apply {
                        applyActivityHash(activity)
                        rpage = "myhome_page"
                        block3 = "own_info"
                        rseat = "set_btn"
                        send()
                    }
                activity?.apply {
                    val intent = Intent(this, SettingActivity::class.java)
                    startActivity(intent)
                }
            }

            R.id.iv_menu -> {
                // The report menu opens only after LoginManager has confirmed a login, through its
                // callback.
                LoginManager.loginWithCallback(
                    ctx = activity!!,
                    callback = { ReportMenuFactory(this).invoke() }
                )
            }

            // Logs the cover click, then opens the photo viewer with request code 100, which
            // onActivityResult matches to store the new cover.
            R.id.abl_profile -> {
                EventPingback
                    .obtain()
                    .apply {
                        applyActivityHash(activity)
                        rpage = viewModel?.source
                        block3 = "own_info"
                        rseat = "click_edit_cover"
                        send()
                    }
                ProfilePhotoShowActivity
                    .startForBackgroundResult(activity!!, viewModel?.user?.cover, 100)
            }

            // On another user's page, the toolbar avatar and name open the user centre once a user
            // is loaded; on a subjective page they do nothing.
            R.id.iv_toolbar_avatar, R.id.tv_toolbar_nickname -> {
                if (viewModel?.subjective != true) {
                    viewModel?.user?.let {
                        LoginManager.openUserCenter(activity!!, it)
                    }
                }
            }
            else -> {
            }
        }
    }

    // Switches between two looks. Collapsed: white bars, black icons, the toolbar avatar and name
    // shown, the big header hidden. Expanded: the cover image, light icons, the rounded tab-bar
    // background and the header shown.
    fun updateAppBarLayoutState() {
        // The status bar mode is changed only when userVisibleHint is true, so a page the pager
        // holds off-screen does not restyle the shared status bar.
        val hasWindowFocus = userVisibleHint
        AppLog.debug(javaClass, "updateAppBarLayoutState, expandState: $expandState, userVisibleHint: $hasWindowFocus")
        if (expandState == State.COLLAPSED) {
            iv_top_bg.setImageDrawable(ColorDrawable(Color.WHITE))
            tv_toolbar_nickname.setVisible(true)
            iv_toolbar_avatar.setVisible(true)
            iv_back.setImageDrawable(getDrawableCompat(activity!!, R.drawable.ic_common_arrow_left_black))
            iv_settings.setImageDrawable(getDrawableCompat(activity!!, R.drawable.ic_settings_black))
            iv_menu.setImageDrawable(getDrawableCompat(activity!!, R.drawable.ic_more_black))
            cl_tab_bar.background = ColorDrawable(Color.WHITE)
            cl_collapsing.setVisible(false)
            if (hasWindowFocus) {
                StatusBarUtil.INSTANCE.setStatusBarMode(activity!!, true, true)
            }
        } else if (expandState == State.EXPANDED) {
            iv_top_bg.setImageDrawable(coverDrawable)
            tv_toolbar_nickname.setVisible(false)
            iv_toolbar_avatar.setVisible(false)
            iv_back.setImageDrawable(getDrawableCompat(activity!!, R.drawable.ic_arrow_back_dark))
            iv_settings.setImageDrawable(getDrawableCompat(activity!!, R.drawable.ic_settings))
            iv_menu.setImageDrawable(getDrawableCompat(activity!!, R.drawable.ic_more_dark))
            cl_tab_bar.background = getDrawableCompat(activity!!, R.drawable.shape_common_top_corners_background)
            cl_collapsing.setVisible(true)
            if (hasWindowFocus) {
                StatusBarUtil.INSTANCE.setStatusBarMode(activity!!, false, true)
            }
        }
    }

    // Order matters here: resolve the model, copy the arguments, build the pager, fill the header,
    // then observe live data and restore the cached user.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (activity != null && owner != null) {
            viewModel = owner!!.getController(UserProfileViewModel::class.java)
        }
        // Paired with the removeObserver call in onDestroyView.
        LoginManager.addObserver(this)
        viewModel?.apply {
            arguments?.apply {
                subjective = getBoolean("key_is_subjective")
                user = getParcelable("key_author_profile")
                // The uid comes from the passed user if there is one, else from key_user_id, else
                // -1. With no user and no id, uid becomes -1.
                uid = user?.uid ?: getLong("key_user_id", -1L)
                source = getString("key_rpage") ?: ""
            }
        }

        AppLog.debug(javaClass, "fg.qy: ProfileFragment initArgs, ${viewModel?.subjective}, ${PrefSettings.USER_PROFILE}")
        AppLog.debug(javaClass, "fg.qy: ProfileFragment initArgs, ${viewModel?.uid}, ${viewModel?.user}")

        // Pads the app bar by the status bar height so its content starts below the status bar.
        val statusBarHeight = getStatusBarHeight(activity!!)
        abl_profile.setPadding(0, statusBarHeight, 0, 0)
        tab_layout.addOnTabSelectedListener(TabSelectionListener(this))
        viewModel?.run {
            // A negative uid becomes null, so with uid -1 and no user the pager adapter receives
            // null.
            val uid = user?.uid ?: this.uid.takeIf { it >= 0 }
            val tabs = listOf(
                resources.getString(R.string.profile_tab_goal),
                resources.getString(R.string.profile_tab_dynamics)
            )
            pagerAdapter = ProfilePagerAdapter(
                childFragmentManager,
                this@ProfileFragment.owner!!,
                tabs,
                subjective,
                uid,
                source
            )
            vp_profile_list?.run {
                adapter = pagerAdapter
            }
            // setupWithViewPager creates the tabs from the adapter, so the custom views below must
            // be set after this call.
            tab_layout.setupWithViewPager(vp_profile_list)
            repeat(tabs.size) { index ->
                tab_layout.getTabAt(index)?.setCustomView(R.layout.item_tab_layout_custom)
                // The index is stored as a tag on the container of each custom tab view, and the
                // same container gets a TabClickListener.
                tab_layout.getTabAt(index)?.customView?.parent?.apply {
                    (this as View).tag = index
                }
                tab_layout.getTabAt(index)?.customView?.parent?.apply {
                    (this as View).setOnClickListener(TabClickListener(this@ProfileFragment))
                }
                val tabTitleView =
                    tab_layout.getTabAt(index)?.customView?.findViewById<TextView>(R.id.tv_tab)
                if (index == 0) {
                    // These titles join the name and the count with no separator, and show 0 when
                    // no user is loaded yet.
                    tabTitleView?.text = "${tabs[index]}${user?.goalCount ?: 0}"
                } else {
                    tabTitleView?.text = "${tabs[index]}${user?.feedCount ?: 0}"
                }

                tabTitleView?.run {
                    typeface = FontManager.INSTANCE.notoBoldTypeFace
                }
                // The first tab starts in the selected style and the indicator is shown, matching
                // the pager's first page.
                if (index == 0) {
                    tabTitleView?.run {
                        applyTabTextStyle(this, true)
                    }
                    this@ProfileFragment.view?.findViewById<View?>(R.id.iv_indicator)?.setVisible(true)
                }
            }
        }

        viewModel?.apply {
            // Guest mode: the page shows the viewer's own profile while no one is logged in.
            if (!LoginManager.isLoggedIn && subjective) {
                // 1. 昵称、个性签名展示默认文案，隐藏操作按钮
                tv_nickname.text = resources.getString(R.string.profile_name_not_log_in)
                tv_toolbar_nickname.text = resources.getString(R.string.profile_name_not_log_in)
                tv_signature.text = resources.getString(R.string.profile_hint_signature)
                iv_modify_profile.setVisibleOrGone(false)
                cv_my_circusee.setVisibleOrGone(false)
                iv_back.setVisibleOrGone(false)
                iv_menu.setVisibleOrGone(false)
                iv_settings.setVisibleOrGone(false)
                // 2. 连对、打卡记录、获赞删除，展示0
                tv_check_combo_num.apply {
                    typeface = FontManager.INSTANCE.dinBlackTypeFace
                }
                tv_total_checks_num.apply {
                    typeface = FontManager.INSTANCE.dinBlackTypeFace
                }
                tv_received_claps_num.apply {
                    typeface = FontManager.INSTANCE.dinBlackTypeFace
                }
                tv_check_combo_num.text = "0"
                tv_total_checks_num.text = "0"
                tv_received_claps_num.text = "0"
                // 3. 增加 游客模式-未登录状态的 默认头像，展示1中的默认头像
                iv_avatar.loadImage(R.drawable.ic_default_avatar)
                iv_toolbar_avatar.loadImage(R.drawable.ic_default_avatar)
                // One shared listener opens the dialog from the avatar, the menu and the nickname.
                val showDialogClickListener = ShowDialogClickListener(this@ProfileFragment)
                iv_avatar.setOnClickListener(showDialogClickListener)
                iv_menu.setOnClickListener(showDialogClickListener)
                tv_nickname.setOnClickListener(showDialogClickListener)
                // Replaces any earlier cover click handler, so in guest mode tapping the cover
                // opens nothing.
                abl_profile.setOnClickListener(NoOpClickListener.instance)
                // Passes a placeholder user with a null cover so the cover coroutine still runs in
                // guest mode.
                refreshProfile(UserModel(0, "").apply { this.cover = null })
            } else {
                updateUi(user)
            }
        }

        abl_profile.addOnOffsetChangedListener(CollapseStateListener(this))
        srl_profile_page.setOnRefreshListener(RefreshListener(this))
        if (!isHidden && !isRemoving) {
            // Each emission creates a new observer object and forwards the value to it. Binding to
            // viewLifecycleOwner removes the subscriptions when the view is destroyed.
            viewModel?.userLiveData?.observe(viewLifecycleOwner, Observer { ProfileRefreshObserver<Any>(this).onChanged(it) })
            viewModel?.actionState?.observe(viewLifecycleOwner, Observer { ReportResultObserver<Any>(this).onChanged(it) })
            viewModel?.loader?.observe(viewLifecycleOwner, Observer { RefreshCountsObserver<Any>(this).onChanged(it) })
            viewModel?.pendingPublishChecked?.observe(
                viewLifecycleOwner,
                Observer { PublishFailObserver<Any>(this).onChanged(it) }
            )
        }
        // Called only after the observers above are attached.
        viewModel?.restoreUserFromCache()
    }

    // Selected tabs get the selected colour and fake bold text; unselected tabs get the other
    // colour with bold turned off.
    fun applyTabTextStyle(tab: TextView, selected: Boolean) {
        if (selected) {
            tab.setTextColor(getColorCompat(activity!!, R.color.colorTabselected))
            tab.paint.apply {
                isFakeBoldText = true
            }
        } else {
            tab.setTextColor(getColorCompat(activity!!, R.color.colorTabUnselect))
            tab.paint.apply {
                isFakeBoldText = false
            }
        }
    }

    fun refreshProfile(user: UserModel) {
        // The coroutine receives both this fragment and the user, so the cover work runs outside
        // the caller.
        launchCoroutine { ProfileCoverCoroutine(this@ProfileFragment, user).run() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only successful results are handled; anything else, such as a cancel, is ignored.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            100 -> {
                if (data != null) {
                    val coverUrl = data.getStringExtra("extra_image_url")
                    val fileId = data.getStringExtra("extra_image_file_id")
                    // The new cover URL and file id are written into LoginManager.userProfile
                    // before refreshing. If there is no profile, nothing changes.
                    LoginManager.userProfile?.apply {
                        cover = coverUrl
                        coverFileId = fileId
                        refreshProfile(this)
                    }
                }
            }
        }
    }

    override fun onLoginSuccess() {
        AppLog.debug(javaClass, "onLogin, userId: ${LoginManager.sessionId}")
        if (viewModel?.subjective == true) {
            // On a subjective page, the session id becomes the viewed uid when it parses as a
            // Long; a non-numeric id leaves uid unchanged.
            LoginManager.sessionId?.toLongOrNull()?.apply {
                viewModel?.uid = this
            }
        }
        // Reloads user info after every login, subjective page or not.
        launchDefault { refreshUserInfo() }
    }

    override fun onDetach() {
        // 只要离开当前页面就不再展示回调
        LoginManager.clearLoginCallback()
        super.onDetach()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // As BaseFragment does: the pager can make this page primary before its view exists (a link to the tab at start).
        if (isVisibleToUser && isResumed) {
            updateAppBarLayoutState()
        }
    }

    override fun onError() {
        AppLog.debug(javaClass, "onError")
    }

    override fun onLogout() {
        AppLog.debug(javaClass, "onLogout")
        // Logging out closes the hosting activity instead of leaving a stale profile on screen.
        activity?.finish()
    }

    companion object {
        /**
         * Builds the fragment and its arguments. user and uid are written only when non-null, so
         * onViewCreated falls back to the passed user's uid or to -1. owner is set on the
         * instance, not in the arguments.
         */
        fun newInstance(
            owner: ViewControllerOwner?, subjective: Boolean = false,
            user: UserModel? = null, uid: Long? = null,
            rpage: String
        ): ProfileFragment {
            val fragment = ProfileFragment()
            fragment.let {
                it.owner = owner
                AppLog.debug(ProfileFragment::class.java, "ProfileFragment new Instance")
                val args = Bundle().apply {
                    putBoolean("key_is_subjective", subjective)
                    user?.let {
                        putParcelable("key_author_profile", user)
                    }
                    uid?.let {
                        putLong("key_user_id", uid)
                    }
                    putString("key_rpage", rpage)
                }
                fragment.arguments = args
            }
            return fragment
        }
    }
}
