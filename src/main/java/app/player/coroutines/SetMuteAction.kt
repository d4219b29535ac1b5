/*
 * Logs the requested mute flag under the wrapper's instance id, then passes that flag to the
 * wrapped player's SetMute each time the action is invoked.
 */
package app.player.coroutines

import app.device.util2.runSafe

import app.passport.helper.logVerbose
import kotlinx.coroutines.CoroutineScope

internal class SetMuteAction(
    private val wrapper: PumaPlayerWrapper,
    private val mute: Boolean
) {
    operator fun invoke(scope: CoroutineScope) {
        logVerbose("PumaPlayerWrapper", "(${wrapper.instanceId}).setMute, $mute")
        wrapper.player.SetMute(mute)
    }
}
