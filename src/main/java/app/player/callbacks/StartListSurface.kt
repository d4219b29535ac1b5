/*
 * Moves a list player from state 2 to 3 by wrapping its texture view's surface texture in a
 * Surface for the player wrapper.
 */
package app.player.callbacks

import android.view.Surface
import app.passport.helper.launchCoroutine
import com.iqiyi.flag.player.ListPlayerView
import app.player.coroutines.SetWindowAction
import kotlinx.coroutines.CoroutineScope

class StartListSurface(private val playerView: ListPlayerView) {
    suspend fun invoke(scope: CoroutineScope) {
        if (playerView.currentPlayerState == 2 && playerView.isSurfaceAvailable) {
            playerView.textureView?.surfaceTexture?.let {
                val surface = Surface(it)
                // The window is set in a new coroutine on the wrapper's scope, so this returns
                // without waiting.
                playerView.playerWrapper?.let { wrapper ->
                    launchCoroutine(wrapper.scope) { SetWindowAction(wrapper, 3, surface)(this) }
                }
                // State 3 is set even without a playerWrapper.
                playerView.currentPlayerState = 3
            }
        }
    }
}
