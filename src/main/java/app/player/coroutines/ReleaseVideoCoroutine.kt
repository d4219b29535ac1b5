/*
 * Tears down a player wrapper. It releases the player inside scope.runSafe, then clears the
 * listener reference, then cancels the wrapper's own scope.
 */
package app.player.coroutines

import app.device.util2.runSafe

import app.passport.helper.cancelScope
import app.passport.helper.logVerbose
import kotlinx.coroutines.CoroutineScope

internal class ReleaseVideoCoroutine(private val scope: CoroutineScope, private val wrapper: PumaPlayerWrapper) {
    
    fun run() {
        logVerbose(TAG, "(${wrapper.instanceId}).release")
        
        scope.runSafe {
            wrapper.player.Release()
        }
        
        wrapper.listenerRef.clear()
        
        // Cancelling the wrapper's scope comes last, after the player is released and listeners
        // are dropped.
        wrapper.scope.cancelScope()
    }
    
    companion object {
        private const val TAG = "PumaPlayerWrapper"
    }
}
