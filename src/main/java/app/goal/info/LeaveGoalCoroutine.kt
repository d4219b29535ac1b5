/*
 * Leaves the view model's goal on the server and reports progress through deleteState: loading
 * first, then success, or an error resource carrying the message and code of the failed result.
 */
package app.goal.info

import com.iqiyi.flag.data.model.Resource
import com.iqiyi.flag.data.remote.JError
import com.iqiyi.flag.data.remote.JFailure
import com.iqiyi.flag.data.remote.JSuccess
import com.iqiyi.flag.data.remote.utils.awaitOrError
import app.pelvibex.GoalRepository

internal class LeaveGoalCoroutine(private val viewModel: GoalDetailViewModel) {

    suspend operator fun invoke() {
        viewModel.deleteState.value = Resource.loading(null)
        val goalId = viewModel.goalId
        val result = GoalRepository.requester.leaveGoal2Async(goalId).awaitOrError()
        when (result) {
            is JSuccess -> {
                // With no cached goal the local update is skipped, yet success is still posted;
                // otherwise the goal is marked left and its member count drops by one.
                viewModel.goal?.run {
                    joined = false
                    memberAmount -= 1
                    // Removes each member the current-user predicate matches; a null list stays
                    // null.
                    members = members?.filterNot { IsCurrentUserPredicate.INSTANCE.invoke(it) as Boolean }
                }
                viewModel.deleteState.value = Resource.success(null, "")
            }
            is JFailure -> {
                viewModel.deleteState.value = Resource.error(
                    null,
                    result.failureMessage,
                    result.failureCode
                )
            }
            is JError -> {
                viewModel.deleteState.value = Resource.error(
                    null,
                    result.msg ?: "",
                    result.code
                )
            }
        }
    }

}
