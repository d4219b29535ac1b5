/*
 * Waits 100 milliseconds, suspending the caller, then starts the given Lottie view's animation.
 */
package app.dailytask.album.coroutine

import com.airbnb.lottie.LottieAnimationView
import kotlinx.coroutines.delay

class AnimationDelayCoroutine(private val view: LottieAnimationView) {
    suspend operator fun invoke() {
        delay(100)
        view.playAnimation()
    }
}
