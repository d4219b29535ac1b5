/*
 * Stops the detail view's player wrapper with no callback, but only while the view's player state
 * is 3.
 */
package app.player.callbacks

import com.iqiyi.flag.player.DetailPlayerView
import kotlinx.coroutines.CoroutineScope

class StopDetailPlayer(private val view: DetailPlayerView) {
    suspend fun invoke(scope: CoroutineScope) {
        if (view.currentPlayerState == 3) {
            view.playerWrapper?.stopWithCallback(null)
        }
    }
}
