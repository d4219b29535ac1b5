/*
 * Sends the last image path and URL back to the caller as an OK result, then closes the photo
 * screen with no exit animation.
 */
package app.profile.actions

import android.app.Activity
import android.content.Intent
import com.iqiyi.flag.profile.ProfilePhotoShowActivity

fun finishPhotoShowCoroutine(activity: ProfilePhotoShowActivity) {
    val intent = Intent()
    intent.putExtra("extra_image_url", activity.lastImagePath)
    intent.putExtra("extra_image_file_id", activity.lastImageUrl)
    activity.setResult(Activity.RESULT_OK, intent)
    activity.finish()
    activity.overridePendingTransition(0, 0)
}
