package app.goals

import com.iqiyi.flag.R
import com.iqiyi.flag.main.MainActivity
import com.iqiyi.passport.helper.showToastDefault

fun MainActivity.publishFailToast() {
    // The text comes from resources, so it follows the activity's current locale.
    showToastDefault(resources.getString(R.string.publish_fail_toast))
}
