/*
 * Suspends for 100 ms in the calling coroutine, then starts playback on the given Lottie animation
 * view.
 */
package app.dailytask

import com.airbnb.lottie.LottieAnimationView
import kotlinx.coroutines.delay

class DelayedAnimationPlayer(
        private val animationView: LottieAnimationView
) {
    suspend fun play() {
        delay(100)
        animationView.playAnimation()
    }
}
