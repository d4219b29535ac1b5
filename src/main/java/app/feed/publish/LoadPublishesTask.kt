/*
 * Loads publish records for an id and hands a non-empty result to publishFirstEntityTask inside
 * launchDefault.
 */
package app.feed.publish

import app.data.repo.PublishRepo
import app.passport.helper.launchDefault

val loadPublishesTask: (Long) -> Unit = { publishId ->
    val entities = PublishRepo.getPublishById(publishId)
    if (entities.isNotEmpty()) {
        launchDefault{
            publishFirstEntityTask(entities)
        }
    }
}
