/*
 * Opens the new flag screen only after several checks. It stops with a toast at nine or more
 * insisting goals, and it stops if the goal strategy is not allowed. It then suspends for login
 * before it builds the intent.
 */
package flag.ui

import android.app.Activity
import android.content.Intent
import app.pelvibex.PelviBexManager
import app.pelvibex.LoginManager
import app.passport.helper.showToast
import com.iqiyi.flag.R
import com.iqiyi.flag.data.local.PrefSettings
import com.iqiyi.flag.newflag.NewFlagActivity

suspend fun Activity.newFlagLauncher(block: (Intent) -> Unit) {
    if (PrefSettings.GOAL_INSISTING_NUM >= 9) {
        showToast(R.string.new_flag_max)
        return
    }
    if (!PelviBexManager.checkOperationAllowed(PelviBexManager.strategySet?.goalStrategy)) return
    LoginManager.loginSuspend(this)
    val intent = Intent(this, NewFlagActivity::class.java)
    // The caller can add extras or flags to the intent before it is started.
    block(intent)
    if (this !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    startActivity(intent)
}
