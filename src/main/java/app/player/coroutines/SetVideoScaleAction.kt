/*
 * Logs the scale type with the wrapper's instance id and forwards that integer unchanged to the
 * player's SetVideoScale when invoked.
 */
package app.player.coroutines

import app.passport.helper.logVerbose
import kotlinx.coroutines.CoroutineScope

internal class SetVideoScaleAction(
    private val wrapper: PumaPlayerWrapper,
    private val scaleType: Int
) {
    operator fun invoke(scope: CoroutineScope) {
        logVerbose("PumaPlayerWrapper", "(${wrapper.instanceId}).setScaleType, type: $scaleType")
        wrapper.player.SetVideoScale(scaleType)
    }
}
