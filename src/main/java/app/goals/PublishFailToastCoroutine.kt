/*
 * Shows the publish_fail_toast string resource as a toast on this activity.
 */
package app.goals

import com.iqiyi.flag.R
import com.iqiyi.flag.main.MainActivity
import app.passport.helper.showToast

fun MainActivity.publishFailToast() {
    showToast(this, resources.getString(R.string.publish_fail_toast))
}
