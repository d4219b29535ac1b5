/*
 * Reads the player's current time within a three-second timeout and passes it to a weakly held
 * callback, using 0 when the play state is 0 or time runs out.
 */
package app.player.coroutines

import kotlinx.coroutines.withTimeoutOrNull
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * 在 3 秒超时内获取当前播放时间并回调，超时或未播放时回调 0
 */
internal class DelayedCallTask(
    private val wrapper: PumaPlayerWrapper,
    private val callback: WeakReference<(Long) -> Unit>,
) {

    suspend operator fun invoke() {
        val timeoutOrNull = withTimeoutOrNull(TimeUnit.SECONDS.toMillis(3)) {
            if (wrapper.getPlayState() != 0) {
                wrapper.player.GetTime()
            } else 0L
        }
        val time = timeoutOrNull ?: 0L
        // If the callback's owner has already been collected, the value is dropped without notice.
        callback.get()?.invoke(time)
    }
}
