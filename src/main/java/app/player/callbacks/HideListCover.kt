/*
 * Hides the list player view's cover when one is present; a null cover is skipped silently.
 */
package app.player.callbacks

import app.passport.helper.setVisible
import com.iqiyi.flag.player.ListPlayerView
import kotlinx.coroutines.CoroutineScope

class HideListCover(private val playerView: ListPlayerView) {
    suspend fun invoke(scope: CoroutineScope) {
        playerView.cover?.let { it.setVisible(false) }
    }
}
