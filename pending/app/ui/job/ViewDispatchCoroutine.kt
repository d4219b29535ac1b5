package app.ui.job

import android.view.View

/**
 * Runs the callback with the listener's own scope as receiver, not the caller's scope.
 */
suspend fun dispatchView(target: ClickListener, view: View) {
    target.callback(target.scope, view)
}
