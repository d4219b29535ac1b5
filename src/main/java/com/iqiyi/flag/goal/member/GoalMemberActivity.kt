/*
 * Hosts the goal member list screen: start puts the goal id, admin id and joined flag into the
 * launching intent, and the base container receives a toolbar style, page statistics and a content
 * fragment. The fragment is created by reflection from GoalMemberAdapter, and GoalMemberViewModel
 * is named as the view model class.
 */
package com.iqiyi.flag.goal.member

import android.app.Activity
import android.content.Intent
import app.goal.member.GoalMemberAdapter
import app.ui.base.BaseContainerActivity
import app.ui.base.BaseLayoutFragment
import app.flag.view.BlankStyle
import com.iqiyi.flag.R
import com.iqiyi.flag.data.model.PageStats

/**
 * 目标成员列表页
 */
class GoalMemberActivity : BaseContainerActivity<GoalMemberViewModel>() {

    companion object {

        @JvmStatic
        fun start(activity: Activity, goalId: Long, adminId: Long, joined: Boolean) {
            val intent = Intent(activity, GoalMemberActivity::class.java)
            intent.putExtra("extra_goal_id", goalId)
            intent.putExtra("extra_admin_id", adminId)
            intent.putExtra("extra_joined", joined)
            activity.startActivity(intent)
        }
    }

    private val titleConfig = BlankStyle(R.string.goal_member_list)

    override val pageStats = PageStats("flag_members_page", true)

    override fun createContent(): BaseLayoutFragment = controller

    override fun getToolbarConfig(): BlankStyle = titleConfig

    override val viewModelClass: Class<GoalMemberViewModel>
        get() = GoalMemberViewModel::class.java

    /**
     * newInstance needs an accessible no-argument constructor on GoalMemberAdapter and throws if
     * there is none. Each activity instance creates its own fragment, and createContent hands back
     * that same object.
     */
    var controller : BaseLayoutFragment = GoalMemberAdapter::class.java.newInstance()
}
