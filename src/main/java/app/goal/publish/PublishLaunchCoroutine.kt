package app.goal.publish

import android.content.Intent
import app.passport.helper.launchDefault
import app.pelvibex.PelviBexManager
import com.iqiyi.flag.publish.PublishActivity

/**
 * Created by PublishCheckCoroutine, which passes itself in as checkCoroutine: opens the publish page for its task
 * (publishId), from the source page type, as PublishTaskLauncher does for a goal.
 */
class PublishLaunchCoroutine(private val checkCoroutine: PublishCheckCoroutine) {
    fun execute() {
        launchDefault {
            PublishActivity.presetTaskId = checkCoroutine.publishId
            PublishActivity.sourcePageId = checkCoroutine.type
            if (PublishActivity.canPublish() && PelviBexManager.isFeedAllowed()) {
                val intent = Intent(checkCoroutine.context, PublishActivity::class.java)
                intent.putExtra("extra_task_id", checkCoroutine.publishId)
                checkCoroutine.context.startActivity(intent)
            }
        }
    }
}
