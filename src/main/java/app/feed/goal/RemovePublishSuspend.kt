/*
 * Drops a publish entry from the view model list and the adapter, then reloads the fragment's
 * data.
 */
package app.feed.goal

import kotlinx.coroutines.delay
import kotlinx.coroutines.CoroutineScope

suspend fun removePublish(scope: CoroutineScope, fragment: GoalFeedFragment, position: Int?) {
    // A null or negative position skips removal, but the delayed reload below still runs.
    if (position != null && position >= 0) {
        fragment.viewModel?.publishEntities?.removeAt(position)
        fragment.adapter?.notifyItemRemoved(position)
    }
    delay(200L)
    fragment.refreshData()
}
