package app.player.callbacks

import com.iqiyi.flag.player.SimplePlayerActivity
import flag.app.ActivityTracker
import kotlinx.coroutines.delay

suspend fun SimplePlayerActivity.delayedPlayerStart() {
    // Waits 300 ms, then picks stype "3" in the foreground and "1" otherwise.
    delay(300)
    val stype = if (ActivityTracker.INSTANCE.isForeground()) {
        "3"
    } else {
        "1"
    }
    // No start-with-mode entry exists on the activity; the stype is not passed on.
    startPlay(false)
}
