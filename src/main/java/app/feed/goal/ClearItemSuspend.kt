/*
 * Redraws all adapter rows, and does nothing while the fragment's adapter is null.
 */
package app.feed.goal

import kotlinx.coroutines.CoroutineScope

suspend fun clearItem(scope: CoroutineScope, fragment: GoalFeedFragment) {
    fragment.adapter?.let { it.notifyDataSetChanged() }
}
