/*
 * Hands the wrapped PublishEntity to PublishRepo.insertPublish when execute is called.
 */
package app.goal.publish

import app.data.repo.PublishRepo
import com.iqiyi.flag.data.local.db.entities.PublishEntity

class PublishEntitySaver(private val entity: PublishEntity) {
    fun execute() {
        PublishRepo.insertPublish(entity)
    }
}
