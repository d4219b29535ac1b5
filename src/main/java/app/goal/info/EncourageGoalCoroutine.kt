/*
 * Sends the encourage or un-encourage request for the view model's goal and posts the outcome to
 * likeState as a success or error Resource.
 */
package app.goal.info

import app.pelvibex.GoalRepository
import com.iqiyi.flag.data.model.Resource
import com.iqiyi.flag.data.remote.JError
import com.iqiyi.flag.data.remote.JFailure
import com.iqiyi.flag.data.remote.JSuccess

 internal suspend fun encourageGoalCoroutine(viewModel: GoalDetailViewModel, isEncourage: Boolean) {
        val goalId = viewModel.goalId
        val result = GoalRepository.encourageGoal(goalId, isEncourage)
        viewModel.likeState.let {
            when (result) {
                is JSuccess -> {
                    // The cached goal's flag changes only when the server returns true. A false or
                    // null result is still posted as a success.
                    if (result.successData == true) viewModel.goal?.goalEncouraged =
                        isEncourage
                    it.value = Resource.success(result.successData)
                }
                is JFailure -> it.value =
                    Resource.error(null, result.failureMessage, result.failureCode)
                is JError -> it.value =
                    Resource.error(null, result.throwable.toString())
            }
        }
    }
