/*
 * Sends an edit_myinfo event pingback whose rpage is the view model's source. It then opens
 * ModifyProfileActivity only when PelviBexManager.isPassportAllowed() is true and the fragment
 * still has an activity.
 */
package app.flag.goallist

import android.content.Intent
import app.common.util.applyActivityHash
import app.pingback.EventPingback
import app.pelvibex.PelviBexManager
import com.iqiyi.flag.profile.ModifyProfileActivity

/**
 *编辑个人资料
 */
suspend fun ProfileFragment.openEditProfile() {
	EventPingback.obtain().apply {
		applyActivityHash(activity)
		rpage = this@openEditProfile.viewModel?.source
		block3 = "own_info"
		rseat = "edit_myinfo"
	}.send()

	if (PelviBexManager.isPassportAllowed()) {
		activity?.also {
			it.startActivity(Intent(it, ModifyProfileActivity::class.java))
		}
	}
}
