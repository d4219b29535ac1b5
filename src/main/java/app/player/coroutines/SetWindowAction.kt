/*
 * Logs the window type and surface, then hands both to the player's SetWindow inside scope.runSafe
 * when invoked.
 */
package app.player.coroutines

import app.device.util2.runSafe

import app.passport.helper.logVerbose
import kotlinx.coroutines.CoroutineScope

internal class SetWindowAction(
    private val wrapper: PumaPlayerWrapper,
    private val windowType: Int,
    private val surface: Any
) {
    operator fun invoke(scope: CoroutineScope) {
        logVerbose("PumaPlayerWrapper", "(${wrapper.instanceId}).setWindow, type: $windowType, surface: $surface")
        // The argument order differs from the constructor: the surface goes first, then the window
        // type.
        scope.runSafe { wrapper.player.SetWindow(surface, windowType) }
    }
}
