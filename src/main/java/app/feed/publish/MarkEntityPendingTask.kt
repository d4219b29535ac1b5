/*
 * Sets a publish entity's state to 2 and writes it back through PublishRepo.insertPublish.
 */
package app.feed.publish

import app.data.repo.PublishRepo
import com.iqiyi.flag.data.local.db.entities.PublishEntity

val markEntityPendingTask: (PublishEntity) -> Unit = { entity ->
    entity.state = 2
    PublishRepo.insertPublish(entity)
}
