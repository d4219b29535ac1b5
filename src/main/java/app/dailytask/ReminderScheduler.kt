/*
 * Suspends for 400 ms, then, if the activity's taskIdSet contains taskId, launches a toast via
 * launchDefault whose string resource is chosen by isTop.
 */
package app.dailytask

import app.passport.helper.showToast
import app.passport.helper.launchDefault
import com.iqiyi.flag.R
import com.iqiyi.flag.dailytask.DailyTaskActivity
import kotlinx.coroutines.delay

class ReminderScheduler(
        private val activity: DailyTaskActivity,
        private val taskId: Long,
        private val isTop: Boolean
) {
    suspend fun schedule() {
        delay(400)
        // The set is read only after the delay, so an id added during the 400 ms wait still
        // triggers the toast.
        val removedTaskIdSet = activity.taskIdSet
        if (removedTaskIdSet.contains(taskId)) {
            launchDefault {
                val defaultMessageId = if (isTop) R.string.task_top_no_more else R.string.task_bottom_no_more
                showToast(activity, activity.resources.getString(defaultMessageId))
            }
        }
    }
}
