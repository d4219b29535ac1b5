package app.player.coroutines

import app.passport.helper.logVerbose
import java.lang.ref.WeakReference

/**
 * 获取 PumaPlayer 状态
 *
 * @param wrapper PumaPlayerWrapper 实例
 * @param callback 状态回调的弱引用
 */
internal class PlayStateTask(
    private val wrapper: PumaPlayerWrapper,
    private val callback: WeakReference<(Int) -> Unit>,
) {

    /**
     * The callback is held weakly; once collected, the state is still read and logged but not
     * delivered.
     */
    fun invoke() {
        val state = wrapper.getPlayState()
        logVerbose("PumaPlayerWrapper", "(${wrapper.instanceId}).getPlayState, playState: $state")
        callback.get()?.invoke(state)
    }
}
