/*
 * Saves the goal with its chosen cover and reminder settings, and reports progress on
 * calendarResultLive. If no cover is stored, it returns before posting anything. Otherwise it
 * posts loading, awaits the repository's create call, and maps the response to success or to an
 * error that carries the response message or an empty one.
 */
package flag.ui

import app.pelvibex.GoalRepository
import app.flag.state.ActionState
import com.iqiyi.flag.data.model.OriginalGoal
import com.iqiyi.flag.data.model.Resource
import com.iqiyi.flag.data.remote.JError
import com.iqiyi.flag.data.remote.JFailure
import com.iqiyi.flag.data.remote.JSuccess
import event.dispatch.EventBus
import kotlinx.coroutines.CoroutineScope

suspend fun GoalEditViewModel.saveCover(scope: CoroutineScope, originalGoal: OriginalGoal?) {
    val cover = this.flagCover ?: return
    calendarResultLive.value = Resource.loading(null)
    val response = GoalRepository.createGoal(
        cover,
        expectedInsistingDays,
        goalName,
        originalGoal?.originalId,
        remindSwitch = remindOn,
        repeat = dayOfWeek,
        remindHour = hour,
        remindMinute = minute
    )
    if (response is JSuccess<Boolean>) {
        // A success whose data is false or null still counts as a failed save, with an empty
        // message.
        if (response.successData == true) {
            calendarResultLive.value = Resource.success(true)
            val e = ActionState.ActionStateKindB(scope)
            // post the event on the default bus instance
            EventBus.getDefault().post(e)
            // Runs only when the goal was created and reminders are on.
            if (remindOn) {
                scheduleCalendarEvents()
            }
        } else {
            calendarResultLive.value = Resource.error(false, "", null)
        }
    } else if (response is JFailure<Boolean>) {
        // A response of any other type leaves the loading state posted.
        calendarResultLive.value = Resource.error(false, response.msg ?: "", null)
    } else if (response is JError<Boolean>) {
        calendarResultLive.value = Resource.error(false, response.msg ?: "", null)
    }
}
