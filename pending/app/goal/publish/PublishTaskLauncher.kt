package app.goal.publish

import android.app.Activity
import android.content.Intent
import app.pelvibex.PelviBexManager
import com.iqiyi.flag.publish.PublishActivity

class PublishTaskLauncher(private val arg: PublishLaunchCoroutine) {
    suspend operator fun invoke() {
        //设值
        PublishActivity.applyPresetGoal(arg.checkCoroutine.goal)
        PublishActivity.setSourcePageId(arg.checkCoroutine.requestCode)
        // Goal and source page are applied before this check, so they stay set even when
        // publishing is refused.
        if (!PublishActivity.canPublish()) {
            return
        }
        //控制
        if (PelviBexManager.isFeedAllowed()) {
            val context = arg.checkCoroutine.context
            val intent = Intent(context, PublishActivity::class.java)
            intent.putExtra("extra_task_id", arg.checkCoroutine.goal)
            if (context !is Activity) {
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK, or Android throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
