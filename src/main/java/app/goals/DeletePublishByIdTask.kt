/*
 * Deletes the stored publish record whose id matches the held entity's publishId.
 */
package app.goals

import app.data.repo.PublishRepo
import com.iqiyi.flag.data.local.db.entities.PublishEntity

class DeletePublishByIdTask(val entity: PublishEntity) {

    fun run() {
        PublishRepo.deletePublishById(entity.publishId)
    }
}
