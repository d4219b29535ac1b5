/*
 * Initializes the player with the app info and application context, and sends two configuration
 * commands only when Initialize succeeds; failure is just logged and leaves the player
 * unconfigured.
 */
package app.player.coroutines

import com.norvabex.player.mctoplayer.MctoPlayerAppInfo
import com.norvabex.player.mctoplayer.PumaPlayer
import app.passport.helper.logInfo

/**
 * 初始化播放器的任务
 *
 * @param wrapper PumaPlayerWrapper 实例
 * @param player PumaPlayer 实例
 * @param appinfo 应用信息
 */
internal class InitPlayerTask(
    private val wrapper: PumaPlayerWrapper,
    private val player: PumaPlayer,
    private val appinfo: MctoPlayerAppInfo,
) {

    fun invoke() {
        val initialized = player.Initialize(appinfo, PlayerContext.application)
        if (initialized) {
            // This command is sent before the second one, and both are skipped when Initialize
            // returns false.
            player.InvokeMctoPlayerCommand(
                11,
                PlayerSettingsFactory.buildSourceTypeConfig(),
            )
            logInfo("PumaPlayerWrapper", "(${wrapper.instanceId}).newPlayer initialize success")
            player.InvokeMctoPlayerCommand(7, "{\"open\":1}")
        } else {
            logInfo("PumaPlayerWrapper", "(${wrapper.instanceId}).newPlayer, initialize failed")
        }
    }
}
