/*
 * Fetches one goal's detail by id and passes the outcome to the view state as a Resource.
 */
package app.goal.publish

import app.pelvibex.GoalRepository
import com.iqiyi.flag.data.model.Goal2
import com.iqiyi.flag.data.model.Resource
import com.iqiyi.flag.data.remote.JError
import com.iqiyi.flag.data.remote.JFailure
import com.iqiyi.flag.data.remote.JSuccess
import com.iqiyi.flag.data.remote.utils.awaitOrError
import kotlinx.coroutines.CoroutineScope

class GoalDetailCoroutine(
    val scope: CoroutineScope,
    val viewModel: PublishViewState,
    val goalId: Long
) {
    suspend fun run() {
        val result = GoalRepository.requester.getGoal2DetailAsync(goalId).awaitOrError()

        when (result) {
            is JSuccess -> {
                // Null success data returns early, so neither goal nor goalResult changes and
                // observers get no update.
                val goal = result.successData as Goal2? ?: return
                viewModel.goal = goal
                viewModel.goalResult.value = Resource.success(goal)
            }
            is JFailure -> {
                // Only success assigns viewModel.goal, so a failure keeps the previous goal and
                // passes on the server message and code.
                viewModel.goalResult.value =
                    Resource.error(null, result.failureMessage, result.failureCode)
            }
            is JError -> {
                // A thrown error carries no code, so only its string form is passed.
                viewModel.goalResult.value =
                    Resource.error(null, result.throwable.toString())
            }
        }
    }
}
