/*
 * Its one action is calling bindViews on the player view.
 */
package app.player.callbacks

import com.iqiyi.flag.player.PlayerView

class StopPlaybackTask(private val playerView: PlayerView) {
    fun stopPlayback() {
        playerView.bindViews()
    }
}
