/*
 * Logs the sleep request under the wrapper's instance id, then calls the player's Sleep through
 * scope.runSafe when invoked.
 */
package app.player.coroutines

import app.device.util2.runSafe

import app.passport.helper.logVerbose
import kotlinx.coroutines.CoroutineScope

internal class SleepAction(
    private val wrapper: PumaPlayerWrapper
) {
    operator fun invoke(scope: CoroutineScope) {
        logVerbose("PumaPlayerWrapper", "(${wrapper.instanceId}).sleep")
        scope.runSafe { wrapper.player.Sleep() }
    }
}
