/*
 * Sends an encourage toggle for one goal and reports loading, success or error through
 * flagResource. Each report is tagged with the list position and requested status so the caller
 * can match it to a row, and updatingFlag drops calls made while one is pending.
 */
package app.profile.viewmodel

import com.iqiyi.flag.data.remote.JError
import com.iqiyi.flag.data.remote.JFailure
import com.iqiyi.flag.data.remote.JSuccess
import app.pelvibex.GoalRepository
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.GoalStateUpdater(vm: ProfileViewModel, position: Int, status: Boolean, goalId: Long) {
    if (vm.updatingFlag) return
    vm.updatingFlag = true
    vm.flagResource.loading(position to status)
    when (val result = GoalRepository.encourageGoal(goalId, status)) {
        is JSuccess -> vm.flagResource.success(position to status)
        is JFailure -> vm.flagResource.error(
            position to status,
            result.failureMessage,
            result.failureCode
        )
        is JError -> vm.flagResource.error(position to status, "${result.throwable}")
    }
    vm.updatingFlag = false
}
