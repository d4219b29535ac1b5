/*
 * Drives the listener's Lottie view through a fixed frame window.
 */
package app.demo.flags

import kotlinx.coroutines.CoroutineScope

/** 进度归零后播放 132 到 177 区间的动画 */
suspend fun CoroutineScope.animateProgress(holder: LottieAnimListener) {
    holder.animView.progress = 0f
    holder.animView.setMinAndMaxFrame(132, 177)
    // Once playback starts, it repeats the 132–177 window indefinitely.
    holder.animView.loop(true)
    holder.animView.playAnimation()
}
