/*
 * Removes the entity's stored record and, when mediaType is 1, moves its media files through
 * PublishManager.
 */
package app.feed.publish

import app.core.flag.feed.publish.PublishManager
import app.data.repo.PublishRepo
import com.iqiyi.flag.data.local.db.entities.PublishEntity
import com.iqiyi.flag.data.model.Feed

val reportFeedPublishTask: (PublishEntity, Feed?) -> Unit = { entity, feed ->
    PublishRepo.deletePublishById(entity.publishId)
    if (entity.mediaType == 1) {
        // A null feed or feedId passes null here.
        PublishManager.INSTANCE.moveMediaFiles(entity, feed?.feedId?.toString())
    }
}
