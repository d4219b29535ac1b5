/*
 * Fades a view in, waits the given number of milliseconds, then fades it out and runs endAction,
 * if given, when the fade-out ends.
 */
package app.flag.animation

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun CoroutineScope.viewFadeCoroutine(
    view: View,
    delay: Long,
    endAction: (() -> Unit)?
) {
    view.animate().alpha(1f).start()
    delay(delay)
    // If the scope is no longer active after the wait, the fade-out is skipped and the view stays
    // visible.
    if (isActive) {
        val animator = view.animate().alpha(0f)
        val endRunnable = if (endAction != null) Runnable(endAction) else null
        animator.withEndAction(endRunnable).start()
    }
}
