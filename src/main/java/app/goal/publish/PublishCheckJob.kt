/*
 * Starts publishing for a goal and resumes a saved draft when one exists. The draft lookup runs on
 * the IO dispatcher, and its result is handed to launchDefault. That step either opens the draft
 * or presets the goal and, if canPublish and the feed check pass, starts PublishActivity. Nothing
 * happens unless the context is a BaseActivity.
 */
package app.goal.publish

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.pelvibex.PelviBexManager
import app.data.repo.PublishRepo
import app.device.DeliverUtils
import app.passport.helper.launchCoroutine
import app.passport.helper.launchDefault
import app.ui.base.BaseActivity
import com.iqiyi.flag.data.model.Goal2
import com.iqiyi.flag.publish.PublishActivity
import kotlinx.coroutines.Dispatchers

class PublishCheckJob(
    private val context: Context,
    private val goal: Goal2,
    private val requestCode: Int
) {
    suspend operator fun invoke() {
        if (context is BaseActivity<*>) {
            launchCoroutine(Dispatchers.IO)
            {
                val entities = PublishRepo.getPublishByGoalId(goal.goalSeId)
                // a draft is an entity in state 1
                val entity = entities.firstOrNull {
                    it.state == 1
                }
                // When several entities are in state 1, only the first in the repository's order
                // is opened; an empty list goes on to a fresh publish.
                if (entity != null) {
                    launchDefault {
                        PublishActivity.openDraft(context as Activity, entity, goal)
                    }
                } else {
                    launchDefault {
                        //设值
                        PublishActivity.presetGoal = goal
                        // The statics are set before canPublish, so they stay set even when it
                        // refuses and the launch is skipped.
                        PublishActivity.sourcePageId = requestCode
                        if (!PublishActivity.canPublish()) {
                            return@launchDefault
                        }
                        //控制
                        if (PelviBexManager.isFeedAllowed()) {
                            val intent = Intent(context, PublishActivity::class.java)
                            intent.putExtra("extra_goal", goal)
                            if (context !is Activity) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                            context.startActivity(intent)
                        }
                    }
                }
            }
        }
    }
}
