/*
 * Shows the activity's avatar URL as a round image in the profile screen's avatar view.
 */
package app.profile.actions

import app.common.util.loadRoundImage
import com.iqiyi.flag.profile.ModifyProfileActivity
import kotlinx.android.synthetic.main.activity_modify_profile.*

fun loadAvatarCoroutine(activity: ModifyProfileActivity) {
    activity.iv_modify_profile_avatar.loadRoundImage(activity.avatarUrl)
}
