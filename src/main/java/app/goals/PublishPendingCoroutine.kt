package app.goals

import com.iqiyi.flag.data.local.db.entities.PublishEntity
import app.data.repo.PublishRepo

/**
 * An empty list, or one with no task ids, deletes nothing.
 */
suspend fun publishPending(entities: List<PublishEntity>) {
    // Entities that already have a non-zero task id are removed from the local store
    entities.filter { it.taskId != null && it.taskId != 0L }.map {
        // Null and 0 both count as no task id, so those entries are kept.
        PublishRepo.deletePublishById(it.publishId)
    }
}
