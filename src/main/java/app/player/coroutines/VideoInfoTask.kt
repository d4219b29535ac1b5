/*
 * Reads the width and height from the wrapper's player and passes them as a PlayerVideoInfo to a
 * weakly held callback.
 */
package app.player.coroutines

import app.device.util2.tryOrNull

import app.passport.helper.logVerbose
import java.lang.ref.WeakReference

/**
 * 获取 PumaPlayer 视频信息
 *
 * @param wrapper PumaPlayerWrapper 实例
 * @param callback 视频信息回调的弱引用
 */
internal class VideoInfoTask(
    private val wrapper: PumaPlayerWrapper,
    private val callback: WeakReference<(PlayerVideoInfo) -> Unit>,
) {

    fun invoke() {
        logVerbose("PumaPlayerWrapper", "(${wrapper.instanceId}).getVideoInfo")
        val player = wrapper.player
        val info = player.tryOrNull { player.GetVideoInfo() }
        // A null result from tryOrNull skips the callback, so the caller gets no call at all
        // rather than a zero size.
        if (info != null) {
            val videoInfo = PlayerVideoInfo(info.width, info.height)
            callback.get()?.invoke(videoInfo)
        }
    }
}
