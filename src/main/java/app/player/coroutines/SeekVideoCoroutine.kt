/*
 * Logs the requested position and seeks the wrapper's player to it. The SeekTo call runs inside
 * scope.runSafe, unlike Resume, which is called directly.
 */
package app.player.coroutines

import app.device.util2.runSafe

import app.passport.helper.logVerbose
import kotlinx.coroutines.CoroutineScope

internal class SeekVideoCoroutine(private val scope: CoroutineScope, private val wrapper: PumaPlayerWrapper, private val position: Long) {
    
    fun run() {
        logVerbose(TAG, "(${wrapper.instanceId}).seekTo, time: $position")
        
        scope.runSafe { wrapper.player.SeekTo(position) }
    }
    
    companion object {
        private const val TAG = "PumaPlayerWrapper"
    }
}
