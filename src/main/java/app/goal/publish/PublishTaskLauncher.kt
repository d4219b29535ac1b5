/*
 * Runs the fresh-publish path with no draft check. It stores the goal and request code on
 * PublishActivity's statics and stops if canPublish refuses. Otherwise it opens PublishActivity
 * with the goal as "extra_goal", but only when PelviBexManager allows the feed.
 */
package app.goal.publish

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.pelvibex.PelviBexManager
import com.iqiyi.flag.data.model.Goal2
import com.iqiyi.flag.publish.PublishActivity

/**
 * Publishing for a goal: PublishActivity.startPublishForGoal runs it.
 */
class PublishTaskLauncher(private val context: Context, private val goal: Goal2, private val requestCode: Int) {
    suspend operator fun invoke() {
        //设值
        PublishActivity.presetGoal = goal
        PublishActivity.sourcePageId = requestCode
        if (!PublishActivity.canPublish()) {
            return
        }
        //控制
        if (PelviBexManager.isFeedAllowed()) {
            val intent = Intent(context, PublishActivity::class.java)
            intent.putExtra("extra_goal", goal)
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
