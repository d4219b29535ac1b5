/*
 * Shows the introduction screen that comes before goal creation and is launched from a fragment
 * through start. onCreate sets a bold typeface on the tips text and passes clicks on the start
 * text to IntroCreateClickListener. The Lottie animation is paused in onPause and resumed in
 * onResume.
 */
package com.iqiyi.flag.goal.create

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import app.goal.create.BaseGoalCreateActivity
import app.goal.create.IntroCreateClickListener
import app.device.util.FontManager
import android.support.v4.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.iqiyi.flag.R
import com.iqiyi.flag.data.model.PageStats

/**
 * 目标创建引导页
 */
class GoalCreateIntroActivity: BaseGoalCreateActivity<GoalCreateIntroViewModel>() {
    companion object {
        fun start(fragment: Fragment) {
            // Builds the intent from the fragment's context, then launches it through the
            // passed object.
            val context = fragment.context
            fragment.startActivity(Intent(context, GoalCreateIntroActivity::class.java))
        }
    }

    override val viewModelClass: Class<GoalCreateIntroViewModel>
        get() = GoalCreateIntroViewModel::class.java

    /**
     * Fixed page stats with rpage "creflag_page_pre", created once for each activity instance.
     */
    override val pageStats: PageStats = PageStats("creflag_page_pre", true)

    override fun getLayoutResId(): Int =
        R.layout.activity_goal_create_intro

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tv_goal_create_tips).typeface =
                FontManager.INSTANCE.notoBoldTypeFace
        findViewById<TextView>(R.id.tv_goal_create_start).setOnClickListener(IntroCreateClickListener(this))
    }

    override fun onPause() {
        super.onPause()
        // pauseAnimation() runs on every pause and resumeAnimation() on every resume, so the two calls stay paired across
        // lifecycle changes.
        findViewById<LottieAnimationView>(R.id.lav_goal_create_anim).pauseAnimation()
    }

    override fun onResume() {
        super.onResume()
        // Continues playback from where onPause stopped it rather than restarting the animation.
        findViewById<LottieAnimationView>(R.id.lav_goal_create_anim).resumeAnimation()
    }
}
