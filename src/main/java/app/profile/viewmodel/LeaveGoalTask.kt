/*
 * Asks the server to remove the user from a goal and reports the outcome through profileResource.
 */
package app.profile.viewmodel

import com.iqiyi.flag.data.remote.JError
import com.iqiyi.flag.data.remote.JFailure
import com.iqiyi.flag.data.remote.JSuccess
import com.iqiyi.flag.data.remote.utils.awaitOrError
import app.pelvibex.GoalRepository
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.LeaveGoalTask(vm: ProfileViewModel, goalId: Long) {
    vm.profileResource.loading()
    when (val result = GoalRepository.requester.leaveGoal2Async(goalId).awaitOrError()) {
        is JSuccess -> {
            // Only a successful response changes the local list, removing every entry whose
            // goalSeId equals the given id.
            vm.goals.removeAll { it.goalSeId == goalId }
            vm.profileResource.success(msg = "")
        }
        is JFailure -> {
            vm.profileResource.error(msg = result.failureMessage, code = result.failureCode)
        }
        is JError -> {
            vm.profileResource.error(msg = result.msg ?: "", code = result.code)
        }
    }
}
