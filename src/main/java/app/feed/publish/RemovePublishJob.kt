/*
 * Removes the queued publish entries whose publishId matches the given task, refreshing the
 * manager's state and posting one event for each removed entry.
 */
package app.feed.publish

import app.core.flag.feed.publish.PublishManager
import app.pelvibex.FeedRepository
import app.flag.state.PublishState
import event.dispatch.EventBus
import kotlinx.coroutines.CoroutineScope

internal fun CoroutineScope.removePublishJob(queueItem: ProgressTimerTask) {
    FeedRepository.publishQueue.forEach { entity ->
        val publishId = entity.publishId
        // A task with a null publishId matches nothing, so the queue stays as it is.
        if (queueItem.publishId != null && publishId == queueItem.publishId) {
            FeedRepository.publishQueue.remove(entity)
            PublishManager.INSTANCE.refreshState()
            EventBus.getDefault().post(PublishState.PublishStateEntityOnly(this, entity))
        }
    }
}
