package app.goal.publish

import app.pelvibex.FeedRepository
import com.iqiyi.flag.publish.PublishActivity

class PublishActivityCoroutine(private val activity: PublishActivity) {
    suspend fun execute() {
        // The filter is given this coroutine object, not the activity itself.
        FeedRepository.instance.syncPublishQueue(PublishGoalFilter(this))
    }
}
