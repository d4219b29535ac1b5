/*
 * Logs the pause with the wrapper's instance id, then calls the player's Pause inside the given
 * scope's runSafe.
 */
package app.player.coroutines

import app.device.util2.runSafe

import app.passport.helper.logInfo
import kotlinx.coroutines.CoroutineScope

/**
 * 暂停播放器
 */
internal class PauseTask(private val wrapper: PumaPlayerWrapper) {

    fun invoke(scope: CoroutineScope) {
        logInfo("PumaPlayerWrapper", "(${wrapper.instanceId}).pause")
        scope.runSafe { wrapper.player.Pause() }
    }
}
