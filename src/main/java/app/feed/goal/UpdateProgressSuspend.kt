/*
 * Passes the row position and the entity's progress value to the fragment's own updateProgress
 * method.
 */
package app.feed.goal

import com.iqiyi.flag.data.local.db.entities.PublishEntity
import kotlinx.coroutines.CoroutineScope

suspend fun updateProgress(
    scope: CoroutineScope,
    fragment: GoalFeedFragment,
    position: Int,
    publishEntityArg: PublishEntity,
) {
    fragment.updateProgress(position, publishEntityArg.progress)
}
