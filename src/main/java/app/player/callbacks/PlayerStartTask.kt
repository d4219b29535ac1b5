/*
 * Resizes the player surface to the given video size, then starts the progress timer.
 */
package app.player.callbacks

import ext.flag.video.player.core.VideoSize
import com.iqiyi.flag.player.SimplePlayerActivity

fun SimplePlayerActivity.playerStartTask(videoInfo: VideoSize) {
    updateSurfaceSize(videoInfo)
    startProgressTimer()
}
