/*
 * Selects the tab whose index is stored as the clicked view's Int tag. It then sends a pingback
 * with rseat flag_click for tag 0 and dyna_click for any other tag.
 */
package app.flag.goallist

import android.support.design.widget.TabLayout
import android.view.View
import app.eventbus.ViewIds
import app.pingback.EventPingback
import app.common.util.applyActivityHash

internal class TabClickListener(private val owner: ProfileFragment) : View.OnClickListener {
	override fun onClick(v: View) {
		val tag = v.tag as Int
		owner.view?.findViewById<TabLayout>(ViewIds.tab_layout)?.getTabAt(tag)?.select()

		EventPingback.obtain().apply {
			applyActivityHash(owner.activity)
			rpage = owner.viewModel?.source
			block3 = "self_content_tab"
			rseat = if (tag == 0) {
				"flag_click"
			} else {
				"dyna_click"
			}
		}.send()
	}
}
