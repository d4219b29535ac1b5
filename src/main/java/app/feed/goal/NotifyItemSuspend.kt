/*
 * Redraws one adapter row at position, and does nothing if the adapter is null.
 */
package app.feed.goal

import kotlinx.coroutines.CoroutineScope

suspend fun notifyItem(scope: CoroutineScope, position: Int, fragment: GoalFeedFragment) {
    fragment.adapter?.notifyItemChanged(position)
}
