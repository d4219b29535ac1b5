/*
 * Runs only while the fragment's activity exists and is not finishing. It fades the shared cover
 * drawable to alpha 51 (255 / 5), tints it with a DST_ATOP filter, shows it in the top background
 * image, and then refreshes the app bar state.
 */
package app.flag.goallist

import android.graphics.PorterDuff
import android.widget.ImageView
import app.eventbus.ViewIds
import app.passport.helper.getColorCompat
import com.iqiyi.flag.R

/**
 * 刷新背景
 */
fun ProfileCoverCoroutine.updateTopBg() {
	if (fragment.activity?.isFinishing == false) {
		fragment.coverDrawable?.apply {
			alpha = 255 / 5
		}
		fragment.coverDrawable?.setColorFilter(
			getColorCompat(fragment.activity!!, R.color.colorProfileBgFilter),
			PorterDuff.Mode.DST_ATOP
		)
		fragment.view?.findViewById<ImageView>(ViewIds.iv_top_bg)?.setImageDrawable(
			fragment.coverDrawable
		)
		fragment.updateAppBarLayoutState()
	}
}
