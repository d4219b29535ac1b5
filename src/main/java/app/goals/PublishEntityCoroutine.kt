/*
 * Deletes the stored publish whose id matches the entity's publishId.
 */
package app.goals

import com.iqiyi.flag.data.local.db.entities.PublishEntity
import app.data.repo.PublishRepo

fun publishEntity(entity: PublishEntity) {
    PublishRepo.deletePublishById(entity.publishId)
}
