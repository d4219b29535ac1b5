/*
 * Makes the player view's cover visible, and does nothing when the cover is null.
 */
package app.player.callbacks

import com.iqiyi.flag.player.PlayerView
import app.passport.helper.setVisible

class ShowCoverTask(private val playerView: PlayerView) {
    fun showCover() {
        playerView.cover?.setVisible(true)
    }
}
