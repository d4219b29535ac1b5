/*
 * Hosts InviteGoalListFragment under the share goal list title. A new fragment is made by
 * reflection on each createContent call, unlike the settings about screen, which reuses one
 * instance.
 */
package com.iqiyi.flag.share

import app.ui.base.BaseContainerActivity
import app.ui.base.BaseLayoutFragment
import app.flag.view.BlankStyle
import app.flag.goal.InviteGoalListFragment

import com.iqiyi.flag.R
import com.iqiyi.flag.data.model.PageStats

class InviteGoalListActivity : BaseContainerActivity<InviteGoalListViewModel>() {

    override val pageStats: PageStats = PageStats("invite_page",true)

    override fun createContent(): BaseLayoutFragment = InviteGoalListFragment::class.java.newInstance()

    /**
     * Which ViewModel to associate with
     */
    override val viewModelClass: Class<InviteGoalListViewModel> = InviteGoalListViewModel::class.java

    /**
     * Toolbar configs
     */
    override fun getToolbarConfig() = BlankStyle(R.string.share_goal_list_title).apply {
        // Turns on the tips flag for this toolbar only.
        showTips= true
    }

}
