/*
 * Loads the detail of the view model's goal, caches it in viewModel.goal and posts a success or
 * error Resource to goalLiveData.
 */
package app.goal.info

import app.pelvibex.GoalRepository
import com.iqiyi.flag.data.model.Resource
import com.iqiyi.flag.data.remote.JError
import com.iqiyi.flag.data.remote.JFailure
import com.iqiyi.flag.data.remote.JSuccess
import com.iqiyi.flag.data.remote.utils.awaitOrError

 internal suspend fun goalDetailCoroutine(viewModel: GoalDetailViewModel) {
        val goalId = viewModel.goalId
        val result = GoalRepository.requester
            .getGoal2DetailAsync(goalId)
            .awaitOrError()
        viewModel.goalLiveData.let {
            when (result) {
                is JSuccess -> {
                    // Joining and encouraging later update this cached object in place.
                    viewModel.goal = result.successData
                    it.value = Resource.success(result.successData)
                }
                is JError -> it.value =
                    Resource.error(null, result.msg ?: "", result.code)
                is JFailure -> it.value =
                    Resource.error(null, result.failureMessage, result.failureCode)
            }
        }
    }
