/*
 * Asks the fragment's adapter to redraw the row at position, and does nothing when no adapter is
 * attached.
 */
package app.feed.goal

import com.iqiyi.flag.data.local.db.entities.PublishEntity
import com.iqiyi.flag.data.model.Feed
import kotlinx.coroutines.CoroutineScope

suspend fun notifyFeed(
    scope: CoroutineScope,
    position: Int,
    fragment: GoalFeedFragment,
    publishEntityArg: PublishEntity,
    feedArg: Feed,
) {
    fragment.adapter?.notifyItemChanged(position)
}
