/*
 * Logs the stop request under the wrapper's instance id, then calls the player's Stop through
 * scope.runSafe when invoked.
 */
package app.player.coroutines

import app.device.util2.runSafe

import app.passport.helper.logVerbose
import kotlinx.coroutines.CoroutineScope

internal class StopAction(
    private val wrapper: PumaPlayerWrapper
) {
    operator fun invoke(scope: CoroutineScope) {
        logVerbose("PumaPlayerWrapper", "(${wrapper.instanceId}).stop")
        scope.runSafe { wrapper.player.Stop() }
    }
}
