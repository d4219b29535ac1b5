/*
 * Makes the player view's cover visible again, if the view currently holds a cover.
 */
package app.player.callbacks

import app.passport.helper.setVisible
import com.iqiyi.flag.player.PlayerView
import kotlinx.coroutines.CoroutineScope

class ShowPlayerCover(private val playerView: PlayerView) {
    suspend fun invoke(scope: CoroutineScope) {
        playerView.cover?.let { it.setVisible(true) }
    }
}
