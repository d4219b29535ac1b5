/*
 * Times a head() call on the current file's URL with elapsedRealtime and calls onCdnUrlLagInner
 * with the listener when the reply code is not 200, 301 or 302, or the call takes over 300 ms.
 */
package app.player.coroutines

import android.os.SystemClock
import app.passport.helper.logDebug
import app.passport.helper.head
import java.net.URL

/**
 * 视频卡顿时检测视频地址的响应情况，失败或耗时超过 300ms 时通知 wrapper
 *
 * @param wrapper PumaPlayerWrapper 实例
 * @param reason 通知时回传给 wrapper 的监听器
 */
internal class VideoLagTask(
    private val wrapper: PumaPlayerWrapper,
    private val reason: PumaPlayerWrapper.PlayerListener,
) {

    fun invoke() {
        runCatching {
            val startMillis = SystemClock.elapsedRealtime()
            // spdUrl is used ahead of fileName; with no fileInfo the URL is null, the result stays
            // null, and the else branch reports lag.
            val url = wrapper.fileInfo?.run { spdUrl ?: fileName }
            val result = url?.let { URL(it).head() }
            val duration = SystemClock.elapsedRealtime() - startMillis
            logDebug("PumaPlayerWrapper", "onVideoLag request end, code: ${result?.code}, duration: $duration")
            if (result?.code == 200 || result?.code == 301 || result?.code == 302) {
                // Example: a 200 reply after 450 ms reports lag, but a 200 reply after 120 ms does
                // not.
                if (duration > 300) wrapper.onCdnUrlLagInner(reason)
            } else {
                logDebug("PumaPlayerWrapper", "onVideoLag failure, err: ${result?.throwable?.message}")
                wrapper.onCdnUrlLagInner(reason)
            }
        }
            .onFailure { logDebug("PumaPlayerWrapper", "onVideoLag catching, err: ${it.message}") }
    }
}
