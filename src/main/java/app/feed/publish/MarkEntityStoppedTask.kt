/*
 * Sets the entity's state to 4, then saves it back through PublishRepo.insertPublish.
 */
package app.feed.publish

import app.data.repo.PublishRepo
import com.iqiyi.flag.data.local.db.entities.PublishEntity

val markEntityStoppedTask: (PublishEntity) -> Unit = { entity ->
    entity.state = 4
    PublishRepo.insertPublish(entity)
}
