package app.feed.publish

import app.pelvibex.FeedRepository
import app.flag.state.PublishState
import event.dispatch.EventBus
import kotlinx.coroutines.CoroutineScope

internal fun CoroutineScope.removePublishJob(queueItem: PublishQueueItem) {
    FeedRepository.getPublishingData().forEach { entity ->
        val publishId = entity.publishId
        // A null queue item publishId matches nothing, so entities with a null publishId are never
        // removed.
        if (queueItem.publishId != null && publishId == queueItem.publishId) {
            FeedRepository.getPublishingData().remove(entity)
            // State is refreshed before listeners learn of the removal.
            PublishManager.refreshState()
            EventBus.getDefault().post(PublishState.PublishStateEntityOnly(this, entity))
        }
    }
}
