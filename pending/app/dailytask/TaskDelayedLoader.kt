/*
 * Suspends for 500 ms in the calling coroutine, then launches via launchDefault a call to
 * DailyTaskActivity.animateRemoveViewsProxy with this activity, task list and adapter, passing an
 * empty callback.
 */
package app.dailytask

import app.passport.helper.launchDefault
import com.iqiyi.flag.dailytask.DailyTaskActivity
import kotlinx.coroutines.delay

class TaskDelayedLoader(
        private val activity: DailyTaskActivity,
        private val taskList: MutableList<FlagTaskItem>,
        private val adapter: DailyTaskAdapter2
) {
    suspend fun load() {
        delay(500)
        launchDefault {
            DailyTaskActivity.animateRemoveViewsProxy(activity, taskList, adapter) {
            }
        }
    }
}
