/*
 * Reports the detail view model's goal to the server and publishes the outcome on followState:
 * loading first, then success with the server's data, or an error resource built from the failed
 * result's message and code.
 */
package app.goal.info

import com.iqiyi.flag.data.model.Resource
import com.iqiyi.flag.data.remote.JError
import com.iqiyi.flag.data.remote.JFailure
import com.iqiyi.flag.data.remote.JSuccess
import com.iqiyi.flag.data.remote.utils.awaitOrError
import app.pelvibex.GoalRepository

class ReportGoalCoroutine(private val viewModel: GoalDetailViewModel) {

    /**
     * Unlike its sibling classes this is not an operator, so callers must write invoke() by name.
     */
    suspend fun invoke(){
        val followState = viewModel.followState
        followState.value = Resource.loading(null)
        val goalId = viewModel.goalId
        when (val response = GoalRepository.requester.reportGoalAsync(goalId).awaitOrError()) {
            is JSuccess -> {
                followState.value = Resource.success(response.successData, "")
            }
            is JError -> {
                // A null error message becomes an empty string.
                followState.value =
                    Resource.error(
                        null,
                        msg = response.msg ?: "",
                        code = response.code
                    )
            }
            is JFailure -> {
                followState.value =
                    Resource.error(
                        null,
                        msg = response.failureMessage,
                        code = response.failureCode
                    )
            }
        }
    }
}
