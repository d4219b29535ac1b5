package app.flag.goallist

import android.graphics.PorterDuff
import android.widget.ImageView
import app.eventbus.ViewIds
import app.flag.passport.helper.getColorCompat
import com.iqiyi.flag.R

/**
 * 刷新背景
 */
fun ProfileCoverCoroutine.updateTopBg() {
	// A null activity fails this check, so the !! below only runs with an activity present.
	if (owner.activity?.isFinishing == false) {
		owner.coverDrawable?.apply {
			// 255 / 5 = 51, about 20% opacity.
			alpha = 255 / 5
		}
		owner.coverDrawable?.setColorFilter(
			owner.activity!!.getColorCompat(R.color.colorProfileBgFilter),
			PorterDuff.Mode.DST_ATOP
		)
		owner.findViewByIdCached<ImageView>(ViewIds.iv_top_bg).setImageDrawable(
			owner.coverDrawable
		)
		// Runs after the new drawable is set.
		owner.callUpdateAppBarLayoutState()
	}
}
