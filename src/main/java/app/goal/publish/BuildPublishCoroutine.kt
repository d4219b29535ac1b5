/*
 * Turns the publish screen's current view state into one PublishEntity and stores it through
 * PublishRepo. It then opens the next screen or notifies listeners. The pick mode decides which
 * media fields the entity carries. The entity is then marked by the goal's check state and routed
 * by task id or goal id, and every entity reuses the view state's createdAt as its publishId.
 */
package app.goal.publish

import android.app.Activity
import app.flag.state.PublishState.PublishStateWithTime
import app.passport.helper.launchOnDispatcher
import app.data.repo.PublishRepo
import com.iqiyi.flag.dailytask.DailyTaskActivity
import com.iqiyi.flag.data.local.db.entities.PublishEntity
import com.iqiyi.flag.main.MainActivity
import event.dispatch.EventBus
import kotlinx.coroutines.CoroutineScope

class BuildPublishCoroutine(
    val scope: CoroutineScope,
    val viewModel: PublishViewState,
    val activity: Activity
) {

    suspend fun run() {
        val pickMode = viewModel.pickMode
        val createdAt = viewModel.createdAt
        val goal = viewModel.goal
        // A missing goal gives goalId 0, and goalName stays null.
        val gid = goal?.goalSeId ?: 0L
        val goalName = goal?.name
        val title = viewModel.title
        val goalId = viewModel.goalId
        val lat = viewModel.latitude
        val lng = viewModel.longitude
        val cover = viewModel.coverPath

        var pub: PublishEntity
        when (pickMode) {
            // Mode 1 keeps the videoModel and music and leaves imagePath null; mode 2 swaps these
            // for joinedMedia as imagePath.
            1 -> {
                pub = PublishEntity(
                    publishId = createdAt,
                    mediaType = 1,
                    videoEditModel = viewModel.videoModel,
                    musicInfo = viewModel.music,
                    imagePath = null,
                    goalId = gid,
                    goalName = goalName,
                    description = title,
                    taskId = goalId,
                    state = 2,
                    latitude = lat,
                    longitude = lng,
                    thumbnail = cover
                )
            }

            2 -> {
                pub = PublishEntity(
                    publishId = createdAt,
                    mediaType = 2,
                    videoEditModel = null,
                    musicInfo = null,
                    imagePath = viewModel.joinedMedia,
                    goalId = gid,
                    goalName = goalName,
                    description = title,
                    taskId = goalId,
                    state = 2,
                    latitude = lat,
                    longitude = lng,
                    thumbnail = cover
                )
            }

            // Mode 3 carries no media fields and an empty thumbnail rather than the cover path.
            3 -> {
                pub = PublishEntity(
                    publishId = createdAt,
                    mediaType = 3,
                    videoEditModel = null,
                    musicInfo = null,
                    imagePath = null,
                    goalId = gid,
                    goalName = goalName,
                    description = title,
                    taskId = goalId,
                    state = 2,
                    latitude = lat,
                    longitude = lng,
                    thumbnail = ""
                )
            }

            else -> {
                // Any other mode gets mediaType 0, state 1 instead of 2, and no thumbnail
                // argument.
                pub = PublishEntity(
                    publishId = createdAt,
                    mediaType = 0,
                    videoEditModel = null,
                    musicInfo = null,
                    imagePath = null,
                    goalId = gid,
                    goalName = goalName,
                    description = title,
                    taskId =goalId,
                    state = 1,
                    latitude = lat,
                    longitude = lng
                )
            }
        }

        // Type is 1 only for a present goal with checkState 0, so a null goal or a checkState of 1
        // both give 0.
        pub.type = if (goal != null && goal.checkState == 0) {
            1
        } else {
            0
        }
        pub.insistDays = 0
        // The insert is handed to launchOnDispatcher rather than called directly, and the routing
        // below never reads its result.
        launchOnDispatcher { PublishRepo.insertPublish( pub ) }

        // A positive task id wins over the goal: with goalId 5 the daily task screen opens even
        // when a goal is set, while goalId null with goalSeId 7 takes the event branch.
        if (null != goalId && goalId > 0L ) {
            DailyTaskActivity.startFromPublish(activity, pub)
        } else {
            if (null != goal && goal.goalSeId > 0L ) {
                val pwt = PublishStateWithTime(viewModel, goal.goalSeId, pub)
                EventBus.getDefault().post(pwt)
                viewModel.goalStore.invokeCallback()
            } else {
                // Neither id is positive, so the entity goes to the main screen.
                MainActivity.startWithPublishEntity(activity, pub)
            }
        }
    }

}
