/*
 * Waits 300 ms, then calls pauseAndReport with "3" if ActivityTracker reports the app in the
 * foreground, otherwise "1".
 */
package app.bulletin.detail

import flag.app.ActivityTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class DelayedStatusContinuation(val fragment: BaseXInteractionActivity<*, *>) {
    open suspend fun invoke(scope: CoroutineScope) {
        delay(300);
        val status = if (ActivityTracker.INSTANCE.isForeground())
            "3" else "1"
        fragment.pauseAndReport(status)
    }
}
