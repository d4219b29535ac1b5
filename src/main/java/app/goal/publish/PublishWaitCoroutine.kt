/*
 * Saves the publish activity's draft again and again while the activity is not paused.
 */
package app.goal.publish

import com.iqiyi.flag.publish.PublishActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import java.util.concurrent.TimeUnit

class PublishWaitCoroutine(
    val scope: CoroutineScope,
    val activity: PublishActivity,
) {
    suspend fun run() {
        // 每 10 秒保存一次，直到 isPaused 为 true
        while (true) {
            if (activity.isPaused) break

            // The pause check runs before the wait, so the first save comes 10 seconds in, and a
            // pause during the wait still allows one more save.
            delay(TimeUnit.SECONDS.toMillis(10))
            activity.savePublish(false)
        }
    }
}
