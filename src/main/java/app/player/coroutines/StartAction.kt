/*
 * Logs a start request, then calls the player's Start unless the optional canStart guard says no.
 */
package app.player.coroutines

import app.passport.helper.logVerbose
import kotlinx.coroutines.CoroutineScope

internal class StartAction(
    private val wrapper: PumaPlayerWrapper,
    private val canStart: (() -> Boolean)?
) {
    operator fun invoke(scope: CoroutineScope) {
        logVerbose("PumaPlayerWrapper", "(${wrapper.instanceId}).start")

        // Without a guard the player always starts
        if (canStart?.invoke() != false) wrapper.player.Start()
    }
}
