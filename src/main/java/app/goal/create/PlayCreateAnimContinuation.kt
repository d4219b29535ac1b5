/*
 * Restarts the goal-creation Lottie animation and loops one segment of it.
 */
package app.goal.create

import app.eventbus.ViewIds
import com.airbnb.lottie.LottieAnimationView
import android.app.Activity

fun Activity.playCreateAnim() {
    findViewById<LottieAnimationView>(ViewIds.lav_goal_create_anim).progress = 0F
    // Playback is clamped to frames 132–177, so the loop repeats only that segment.
    findViewById<LottieAnimationView>(ViewIds.lav_goal_create_anim).setMinAndMaxFrame(132, 177)
    findViewById<LottieAnimationView>(ViewIds.lav_goal_create_anim).loop(true)
    findViewById<LottieAnimationView>(ViewIds.lav_goal_create_anim).playAnimation()
}
