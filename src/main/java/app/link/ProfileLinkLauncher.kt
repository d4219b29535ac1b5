/*
 * Opens the profile editing screen for a link, but only when PelviBexManager allows the passport
 * step. Otherwise launch does nothing.
 */
package app.link

import android.app.Activity
import android.content.Intent
import app.pelvibex.PelviBexManager
import com.iqiyi.flag.profile.ModifyProfileActivity

class ProfileLinkLauncher(val activity: Activity, val p: LinkParams) {

    suspend fun launch() {
        if (PelviBexManager.isPassportAllowed()) {
            val intent = Intent(activity, ModifyProfileActivity::class.java).apply {
                // A non-numeric key throws NumberFormatException here, and a null key yields a
                // null extra.
                val linkId = p.key?.toLong()
                putExtra("com.iqiyi.flag.extra.LINK_ID", linkId)
                putExtra("com.iqiyi.flag.extra.LINK_INNER", p.inner ?: false)
                // A null to throws NullPointerException before the activity is started.
                putExtra("com.iqiyi.flag.extra.LINK_TYPE", p.to!!)
                if (activity !is Activity) {
                    // A context that is not an Activity needs a new task to start one
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            activity.startActivity(intent)
        }
    }
}
