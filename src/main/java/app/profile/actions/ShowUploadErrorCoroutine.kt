/*
 * Shows a toast with the avatar upload failure text, followed by a comma and the given error
 * detail.
 */
package app.profile.actions

import app.passport.helper.showToast
import com.iqiyi.flag.R
import com.iqiyi.flag.profile.ProfilePhotoShowActivity

fun showUploadErrorCoroutine(activity: ProfilePhotoShowActivity, errorDetail: String) {
    showToast(activity, activity.resources.getString(R.string.profile_avatar_upload_failure) + ", " + errorDetail)
}
