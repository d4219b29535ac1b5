/*
 * Handles the profile save click. It first sends a save-click pingback, then checks whether a user
 * profile is logged in. With a profile, a non-empty nickname and pending edits, it builds a
 * ProfileEditable of only the changed fields and passes it, with the full edited values, to the
 * view controller. An empty nickname shows a toast and keeps the screen open. With no profile or
 * no edits, the screen just closes.
 */
package app.profile.actions

import app.pingback.EventPingback

import android.text.TextUtils
import app.device.util2.AppLog
import app.pelvibex.LoginManager
import app.passport.helper.showToast
import app.common.util.applyActivityHash
import com.iqiyi.flag.R
import com.iqiyi.flag.data.model.ProfileEditable
import com.iqiyi.flag.profile.ModifyProfileActivity
import kotlinx.coroutines.CoroutineScope

fun CoroutineScope.saveProfileCoroutine(activity: ModifyProfileActivity) {
    val save = EventPingback.obtain()
    save.applyActivityHash(activity)
    save.rpage = "myinfo_page"
    save.block3 = "default_blk"
    save.rseat = "save_click"
    save.send()
    AppLog.debug(javaClass, "fg.qy: profile save " + (LoginManager.userProfile != null))
    if (LoginManager.userProfile != null) {
        val editable = activity.collectEditable()
        if (TextUtils.isEmpty(editable.nickname)) {
            showToast(activity, activity.resources.getString(R.string.profile_modify_nickname_empty))
            return
        }
        val old = LoginManager.userProfile!!

        if (activity.hasChanges()) {
            // only the fields that differ from the stored profile are sent
            val save = ProfileEditable()
            // isEqual is reached through with(activity). A changed avatar also sends its
            // iconFileId, so the two fields go together.
            if (!with(activity) { editable.avatar.isEqual(old.avatar) }) {
                save.avatar = editable.avatar
                save.iconFileId = editable.iconFileId
            }
            if (editable.gender != old.gender) {
                save.gender = editable.gender
            }
            if (!with(activity) { editable.signature.isEqual(old.signature) }) {
                save.signature = editable.signature
            }
            if (!with(activity) { editable.nickname.isEqual(old.nickname) }) {
                save.nickname = editable.nickname
            }

            // 生日
            if (editable.birthday != old.birthday) {
                save.birthday = editable.birthday
            }

            // City and province are sent as a pair when either one differs, so the request never
            // carries only half of the location.
            if (!with(activity) { editable.city.isEqual(old.city) }
                    || !with(activity) { editable.province.isEqual(old.province) }) {
                save.city = editable.city
                save.province = editable.province
            }
            val education = editable.education
            // A null education is always assigned to the request, whatever the stored value is.
            if (education == null || education != old.education) {
                save.education = editable.education
            }
            activity.viewController.saveProfile(save, editable)
        } else {
            activity.finish()
        }
    } else {
        activity.finish()
    }
}
