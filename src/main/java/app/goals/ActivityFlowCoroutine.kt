package app.goals

import app.pelvibex.FeedRepository
import com.iqiyi.flag.main.MainActivity

suspend fun MainActivity.activityFlow() {
    // The stored publishes go to PublishEntitiesHandler: drafts ask to be resumed, failed ones to be retried.
    FeedRepository.syncPublishQueue { PublishEntitiesHandler(this).invoke(it) }
}
