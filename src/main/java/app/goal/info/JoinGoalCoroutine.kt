/*
 * Joins the view model's goal. saveState is set to loading and the join request runs. On success
 * the cached goal is marked joined, its member count grows by one and the current user is appended
 * to its members before saveState turns to success.
 */
package app.goal.info

import app.pelvibex.GoalRepository
import app.pelvibex.LoginManager
import com.iqiyi.flag.data.model.Resource
import com.iqiyi.flag.data.model.UserSketch
import com.iqiyi.flag.data.remote.JError
import com.iqiyi.flag.data.remote.JFailure
import com.iqiyi.flag.data.remote.JSuccess
import com.iqiyi.flag.data.remote.utils.awaitOrError

 internal suspend fun joinGoalCoroutine(viewModel: GoalDetailViewModel) {
        viewModel.saveState.let {
            it.value = Resource.loading(null)
            val result = GoalRepository.requester
                .joinGoal2Async(viewModel.goalId)
                .awaitOrError()
            when (result) {
                is JSuccess -> {
                    val goal = viewModel.goal
                    // With no cached goal nothing changes locally, yet success is still posted. A
                    // null members list stays null, and without a user profile the added entry has
                    // uid 0.
                    goal?.apply {
                        goal.joined = true//设置标志
                        goal.memberAmount++
                        goal.members = goal.members?.plus(
                            UserSketch(
                                uid = LoginManager.userProfile?.uid ?: 0,
                                icon = LoginManager.userProfile?.avatar
                            )
                        )
                    }
                    viewModel.saveState.value = Resource.success(null, "") }
                is JFailure -> viewModel.saveState.value =
                    Resource.error(null, result.failureMessage, result.failureCode)
                is JError -> viewModel.saveState.value =
                    Resource.error(null, result.msg ?: "", result.code)
            }
        }
    }
