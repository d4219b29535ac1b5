/*
 * Inserts the held publish entity through PublishRepo when run is called.
 */
package app.goals

import app.data.repo.PublishRepo
import com.iqiyi.flag.data.local.db.entities.PublishEntity

class InsertPublishTask(val entity: PublishEntity) {

    fun run() {
        PublishRepo.insertPublish(entity)
    }
}
