/*
 * Waits 100 ms, then starts playback on the given animation view.
 */
package app.feed.ui

import com.airbnb.lottie.LottieAnimationView
import kotlinx.coroutines.delay

suspend fun lottieAnimationCoroutine(lottieView: LottieAnimationView) {
    delay(100)
    lottieView.playAnimation()
}
