/*
 * Handles the invite button on the goal info screen. After login it opens the share dialog for a
 * goal with auditState 1, or shows a toast otherwise, then sends an invite_click pingback with the
 * goal id.
 */
package app.goal.info

import android.view.View
import app.passport.helper.showToast
import app.pelvibex.LoginManager
import app.flag.goal.GoalShareHelper
import com.iqiyi.flag.R
import com.iqiyi.flag.goal.GoalInfoActivity

suspend fun inviteClick(activity: GoalInfoActivity, @Suppress("UNUSED_PARAMETER") view: View) {
    LoginManager.loginSuspend(activity)
    val goal = activity.goalInfoViewController.goal
    goal?.let {
        //如果目标已经是审核之后的 才可以 邀请好友
        if(it.auditState == 1) {
            GoalShareHelper(
                activity,
                activity.pageStats.rpage,
                it
            ).shareDialog.show()
        } else {
            activity.showToast(R.string.goal_audit)
        }
    }
    // Sent even when the goal is null, in which case the id is null.
    activity.sendPingback(
        "invite_click",
        activity.goalInfoViewController.goal?.goalSeId?.toString()
    )
}
