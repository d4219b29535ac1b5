/*
 * Hides the detail player view's cover, doing nothing when that view has no cover.
 */
package app.player.callbacks

import app.passport.helper.setVisible
import com.iqiyi.flag.player.DetailPlayerView
import kotlinx.coroutines.CoroutineScope

class HideDetailCover(private val view: DetailPlayerView) {
    suspend fun invoke(scope: CoroutineScope) {
        view.cover?.let { it.setVisible(false) }
    }
}
