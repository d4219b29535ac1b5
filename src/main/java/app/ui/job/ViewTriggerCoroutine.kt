package app.ui.job

import android.view.View
import kotlinx.coroutines.CoroutineScope

/**
 * Runs the callback with the coroutine launched in the listener's own context as receiver, not the
 * caller's scope.
 */
@Suppress("UNCHECKED_CAST")
suspend fun CoroutineScope.triggerView(target: DebouncedCoroutineClickListener, view: View) {
    (target.callback as suspend CoroutineScope.(View?) -> Unit)(this, view)
}
