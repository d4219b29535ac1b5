/*
 * Logs the request and resumes the wrapper's player. Unlike seek and release, Resume is called
 * directly rather than through scope.runSafe.
 */
package app.player.coroutines

import app.device.util2.runSafe

import app.passport.helper.logVerbose
import kotlinx.coroutines.CoroutineScope

internal class ResumeVideoCoroutine(private val scope: CoroutineScope, private val wrapper: PumaPlayerWrapper) {
    
    fun run() {
        logVerbose(TAG, "(${wrapper.instanceId}).resume")
        wrapper.player.Resume()
    }
    
    companion object {
        private const val TAG = "PumaPlayerWrapper"
    }
}
