/*
 * Deletes the stored publish record whose publish id equals the given value.
 */
package app.feed.publish

import app.data.repo.PublishRepo

val feedIdTask: (Long) -> Unit = { feedId ->
    PublishRepo.deletePublishById(feedId)
}
