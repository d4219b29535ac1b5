/*
 * Runs FeedRepository's publish-queue sync with a callback that hands its argument to a new
 * PublishGoalFilter.
 */
package app.goal.publish

import app.pelvibex.FeedRepository
import com.iqiyi.flag.publish.PublishActivity

class PublishActivityCoroutine(@JvmField val activity: PublishActivity) {
    suspend fun execute() {
        FeedRepository.syncPublishQueue { PublishGoalFilter(this).invoke(it) }
    }
}
