/*
 * Prepares the wrapper's player with its stored movie parameters, then sends command 19 with a
 * loopplay JSON payload. Both calls run directly on the caller's thread, in that order.
 */
package app.player.coroutines

import app.device.util2.runSafe

import app.passport.helper.logVerbose
import kotlinx.coroutines.CoroutineScope

internal class PrepareVideoCoroutine(private val scope: CoroutineScope, private val wrapper: PumaPlayerWrapper, private val url: VideoUrl) {
    
    fun run() {
        logVerbose(TAG, "(${wrapper.instanceId}).prepareVideo, url: $url")
        
        wrapper.player.PrepareMovie(wrapper.movieParams)
        
        wrapper.player.InvokeMctoPlayerCommand(19, """{"loopplay":1}""")
    }
    
    companion object {
        private const val TAG = "PumaPlayerWrapper"
    }
}
