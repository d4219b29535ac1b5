/*
 * Uploads under "flag" with the given key through the shared uploader, and reports results to the
 * activity through ImageUploadCallback.
 */
package app.profile.actions

import oven.client.OvenUploader
import com.iqiyi.flag.profile.ProfilePhotoShowActivity

fun uploadAvatarCoroutine(activity: ProfilePhotoShowActivity, flagKey: String) {
    val uploader = OvenUploader.INSTANCE
    uploader.uploadVideo("flag", flagKey, ImageUploadCallback(activity))
}
