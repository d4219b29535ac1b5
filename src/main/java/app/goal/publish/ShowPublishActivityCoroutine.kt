/*
 * Starts PublishActivity from the given activity only when PelviBexManager allows the feed, and
 * lets the caller's onPublish callback fill the intent first.
 */
package app.goal.publish

import android.app.Activity
import android.content.Intent
import app.pelvibex.PelviBexManager
import com.iqiyi.flag.publish.PublishActivity

class ShowPublishActivityCoroutine(private val activity: Activity, private val onPublish: (Intent) -> Unit) {
    suspend fun execute() {
        val allowed = PelviBexManager.isFeedAllowed()
        if (allowed) {
            val intent = Intent(activity, PublishActivity::class.java)
            // This runs before startActivity, so any extras the callback adds are sent with the
            // intent.
            onPublish(intent)
            // Starting from a non-activity context requires a new task
            if (activity !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            activity.startActivity(intent)
        }
    }
}
