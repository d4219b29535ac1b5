/*
 * Logs the wakeup request under the wrapper's instance id, then calls the player's Wakeup through
 * scope.runSafe when invoked.
 */
package app.player.coroutines

import app.device.util2.runSafe

import app.passport.helper.logVerbose
import kotlinx.coroutines.CoroutineScope

internal class WakeupAction(
    private val wrapper: PumaPlayerWrapper
) {
    operator fun invoke(scope: CoroutineScope) {
        logVerbose("PumaPlayerWrapper", "(${wrapper.instanceId}).wakeup")
        scope.runSafe { wrapper.player.Wakeup() }
    }
}
