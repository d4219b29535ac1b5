/*
 * Hosts a user's profile page. It picks the user from a link id, a UserModel extra or a user id
 * extra, adds a ProfileFragment for them, then hands the uid to the UserProfileViewModel and
 * refreshes it. onNewIntent repeats the lookup for a reused instance but only updates the view
 * model, without adding another fragment. onResume and onDestroy both pass the current uid to
 * LoginManager.removeUserCenterUid.
 */
package com.iqiyi.flag.profile

import app.profile.actions.UserCenterHeaderLazy
import app.profile.actions.UserCenterViewModelLazy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import app.device.util2.AppLog
import app.device.util2.StatusBarUtil
import com.iqiyi.flag.R
import app.pelvibex.LoginManager
import app.ui.base.BaseActivity
import com.iqiyi.flag.data.model.PageStats
import com.iqiyi.flag.data.model.UserModel
import app.link.LinkExtrasReader
import app.flag.goallist.ProfileFragment
import com.iqiyi.flag.profile.usercenter.UserCenterViewModel
import app.profile.viewmodel.UserProfileViewModel

class UserCenterActivity : BaseActivity<UserCenterViewModel>() {

    override val viewModelClass: Class<UserCenterViewModel> = UserCenterViewModel::class.java
    override val pageStats: PageStats = PageStats("myhome_page", true)
    private val viewController: UserProfileViewModel by lazy { UserCenterViewModelLazy(this).invoke() as UserProfileViewModel }
    /**
     * Reads link extras from this activity. loadLinkExtras must run before hasLinkId or linkId is
     * read.
     */
    private val redirectManager: LinkExtrasReader by lazy { UserCenterHeaderLazy(this).invoke() as LinkExtrasReader }

    companion object {
        /**
         * Adds the fragment instead of replacing it. It passes a user id with no UserModel, so the
         * fragment works from the id alone.
         */
        fun showProfileFragment(activity: UserCenterActivity, userId: Long) {
            val ft = activity.supportFragmentManager.beginTransaction()
            ft.add(R.id.fl_profile_fragment,
                    ProfileFragment.newInstance(activity.viewModel, false, null, userId, "myhome_page"), null)
            ft.commit()
        }

        fun startWithUserId(context: Context, isSubject: Boolean?, userId: Long, clearTop: Boolean = false) {
            context.startActivity(Intent(context, UserCenterActivity::class.java).apply {
                putExtra("extra_profile_subject", isSubject)
                putExtra("extra_profile_userid", userId)
                if (clearTop) {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity) {
                    this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            })
        }

        fun startWithUserModel(context: Context, isSubject: Boolean?, user: UserModel, clearTop: Boolean) {
            context.startActivity(Intent(context, UserCenterActivity::class.java).apply {
                putExtra("extra_profile_subject", isSubject)
                // The cast selects the Parcelable overload of putExtra.
                putExtra("extra_profile_usermodel", user as Parcelable)
                if (clearTop) {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
                if (context !is Activity) {
                    this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_profile)

        StatusBarUtil.INSTANCE.setTransparentStatusBar(this, true)

        redirectManager.loadLinkExtras()
        val user: UserModel? = intent?.getParcelableExtra("extra_profile_usermodel")

        // A link id takes priority over the id extra. When the extra is missing, getLongExtra
        // yields 0, not null, so the fragment is still added for id 0.
        var userId: Long? = if (redirectManager.hasLinkId()) {
            redirectManager.linkId
        } else {
            intent?.getLongExtra("extra_profile_userid", 0)
        }

        AppLog.debug(UserCenterActivity::class.java,"fg.qy: -----share---- isSubject:" + intent?.getBooleanExtra("extra_profile_subject", false).toString() + ",userId = " + userId.toString() + ", user = " + user.toString())

        if (user != null) {
            // A UserModel extra overrides any link id, so the uid set below is always the model's
            // uid.
            userId = user.uid
            val ft = supportFragmentManager.beginTransaction()
            ft.add(R.id.fl_profile_fragment,
                    ProfileFragment.newInstance(viewModel, false, user, null, "myhome_page"), null)
            ft.commit()
        } else if (userId != null) {
            showProfileFragment(this, userId)
        }

        if (userId != null) {
            viewController.uid = userId
            // Nothing else fetches the header of a user given only by id (links, message avatars).
            viewController.refresh()
        }
    }

    /**
     * Runs after super.finish so that the right-out exit animation replaces the default one.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.anim_act_right_out)
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLog.debug(UserCenterActivity::class.java, "fg.qy: checkToUserCenter onDestroy removeUserCenterUid")
        // Uses whatever uid the view model holds at destruction, which onNewIntent may have
        // changed.
        LoginManager.removeUserCenterUid(viewController.uid)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            setIntent(intent)
            redirectManager.loadLinkExtras()
            // The safe cast yields null for a missing extra or one that is not a UserModel.
            val user = intent.getParcelableExtra<Parcelable>("extra_profile_usermodel") as? UserModel
            // A link id takes priority over the extra, as in onCreate.
            val userId = if (redirectManager.hasLinkId()) redirectManager.linkId else intent.getLongExtra("extra_profile_userid", 0)

            if (user != null) {
                viewController.user = user
                viewController.uid = user.uid
            } else {
                // The old UserModel is cleared, so a stale one isn't kept with a new id. With no
                // link id, a missing id extra becomes 0.
                viewController.user = null
                viewController.uid = userId
            }
            // Runs after both user and uid are set. As in onCreate, the header is fetched for the
            // new user too.
            viewController.reset()
            viewController.refresh()
        }
    }

    override fun onResume() {
        super.onResume()
        AppLog.debug(UserCenterActivity::class.java, "fg.qy: checkToUserCenter onResume removeUserCenterUid")
        // Runs on every return to the foreground, so the uid is passed again each time the page
        // becomes visible.
        LoginManager.removeUserCenterUid(viewController.uid)
    }

}
