/*
 * Deletes the stored publish record matching the given entity's publishId.
 */
package app.feed.publish

import app.data.repo.PublishRepo
import com.iqiyi.flag.data.local.db.entities.PublishEntity

val publishIdTask: (PublishEntity) -> Unit = { entity ->
    PublishRepo.deletePublishById(entity.publishId)
}
