/*
 * Removes the stored publish record whose id equals the activity's view controller createdAt.
 */
package app.goal.publish

import app.data.repo.PublishRepo
import com.iqiyi.flag.publish.PublishActivity
import kotlinx.coroutines.CoroutineScope

class PublishRefreshCoroutine(
    val scope: CoroutineScope,
    val activity: PublishActivity ) {

    suspend fun run() {
        PublishRepo.deletePublishById(activity.viewController.createdAt)
    }
}
