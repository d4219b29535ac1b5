/*
 * Shows the success screen after a goal is created, holding the goal id read from the launch
 * intent. The OK text passes clicks to BackClickListener, and the Lottie view gets an end action
 * that runs AnimatorEndAction. Pressing back pauses the animation and opens an in-app link with
 * that goal id.
 */
package com.iqiyi.flag.goal.create

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import app.common.util.withEndAction
import app.flag.view.ViewStyle
import app.goal.create.AnimatorEndAction
import app.goal.create.BackClickListener
import app.goal.create.BaseGoalCreateActivity
import app.link.AppLinkNavigator
import app.device.util.KeyboardWatcher
import com.airbnb.lottie.LottieAnimationView
import com.iqiyi.flag.R
import com.iqiyi.flag.data.model.PageStats

/**
 * 目标创建完成成功页
 */
class GoalCreateCompleteActivity: BaseGoalCreateActivity<GoalCreateCompleteViewModel>() {
    companion object {
        private const val EXTRA_GOAL_ID = "EXTRA_GOAL_ID"
        /**
         * Sends the goal id as a long extra; onCreate reads it back with -1 as the fallback when
         * the extra is missing.
         */
        fun start(activity: Activity, goalId: Long) {
            activity.startActivity(Intent(activity, GoalCreateCompleteActivity::class.java).apply {
                putExtra(EXTRA_GOAL_ID, goalId)
            })
        }
    }

    override val viewModelClass: Class<GoalCreateCompleteViewModel>
        get() = GoalCreateCompleteViewModel::class.java

    override val pageStats: PageStats = PageStats("creflag_page", true)

    override fun getLayoutResId(): Int =
        R.layout.activity_goal_create_complete

    override fun getLayoutConfig(): ViewStyle? {
        val config = super.getLayoutConfig()
        // Clears the pressed style on the inherited config; when super returns null, null is
        // returned unchanged.
        config?.pressed = null
        return config
    }

    private var goalId: Long = -1L
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        goalId = intent.getLongExtra(EXTRA_GOAL_ID, -1L)

        // 确定点击事件
        findViewById<TextView>(R.id.tv_goal_create_ok).setOnClickListener(BackClickListener(this))
        withEndAction(findViewById(R.id.lav_goal_create_anim), true) { AnimatorEndAction(this).invoke(it) }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        findViewById<LottieAnimationView>(R.id.lav_goal_create_anim).pauseAnimation()
        // Runs after super.onBackPressed(); goalId is passed as read, so it is -1 when the
        // activity was started without the extra.
        AppLinkNavigator.INSTANCE.openInner(this@GoalCreateCompleteActivity, 13, goalId, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        KeyboardWatcher.unregister()
    }
}
