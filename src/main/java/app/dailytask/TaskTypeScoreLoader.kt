/*
 * Only when a user is logged in, posts loading to signLiveData and fetches the task type scores.
 * On success it replaces the controller's taskScores with the result and posts a success with no
 * data. A failure posts an error with its message and code.
 */
package app.dailytask

import app.pelvibex.LoginManager
import app.pelvibex.RemoteRequesterHolder
import com.iqiyi.flag.data.model.Resource
import com.iqiyi.flag.data.remote.JError
import com.iqiyi.flag.data.remote.JFailure
import com.iqiyi.flag.data.remote.JSuccess
import com.iqiyi.flag.data.remote.utils.awaitOrError

/**
 * Loads the task type scores into the view model; does nothing when not logged in.
 */
suspend fun TaskTypeScoreLoader(viewModel: DailyTaskViewController) {
    // Returning early posts nothing, so signLiveData keeps its previous value.
    if (!LoginManager.isLoggedIn) return
    viewModel.signLiveData.value = Resource.loading(null)
    val resp = awaitOrError(RemoteRequesterHolder.requester.getTaskTypeScoreAsync())
    when (resp) {
        is JSuccess -> {
            // A null body leaves taskScores untouched and signLiveData at loading.
            resp.successData?.let {
                // Clearing first makes repeated loads replace the list instead of adding duplicate
                // entries.
                viewModel.taskScores.clear()
                viewModel.taskScores.addAll(it)
                // The success value is null, so observers must read taskScores for the data.
                viewModel.signLiveData.value = Resource.success(null)
            }
        }
        is JFailure -> Resource.error<Unit>(null, resp.failureMessage, resp.failureCode)
            .let { viewModel.signLiveData.value = it }
        is JError -> Resource.error<Unit>(null, resp.msg ?: "", resp.code)
            .let { viewModel.signLiveData.value = it }
    }
}
