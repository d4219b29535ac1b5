package app.ui.job

import android.view.View

/**
 * Runs the callback with the task's own scope as receiver, not the caller's scope.
 */
suspend fun triggerView(target: ScopedTask, view: View) {
    target.callback(target.scope, view)
}
