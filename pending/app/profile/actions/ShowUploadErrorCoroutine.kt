package app.profile.actions

import app.client.passport.helper.showToastDefault
import com.iqiyi.flag.R
import com.iqiyi.flag.profile.ProfilePhotoShowActivity

fun showUploadErrorCoroutine(activity: ProfilePhotoShowActivity, errorDetail: String) {
    // The detail is added after a comma, for example "<failure text>, timeout".
    activity.showToastDefault(activity.resources.getString(R.string.profile_avatar_upload_failure) + ", " + errorDetail)
}
