/*
 * Requests the daily task score for one task id and mirrors the request's progress into the
 * controller's award live data: loading first, then success or error.
 */
package app.dailytask.album.coroutine

import app.pelvibex.RemoteRequesterHolder
import com.iqiyi.flag.data.model.Resource
import com.iqiyi.flag.data.remote.JError
import com.iqiyi.flag.data.remote.JFailure
import com.iqiyi.flag.data.remote.JSuccess
import com.iqiyi.flag.data.remote.utils.awaitOrError

class DailyTaskScoreCoroutine(private val viewModel: TaskViewController, private val taskId: Long) {
    suspend operator fun invoke() {
        viewModel.awardLiveData.value = Resource.loading(null)
        // Each response kind maps to one resource; a null JError message becomes an empty string.
        when (val response = RemoteRequesterHolder.requester.getDailyTaskScoreAsync(taskId).awaitOrError()) {
            is JSuccess ->
                viewModel.awardLiveData.value = Resource.success(null)
            is JFailure ->
                viewModel.awardLiveData.value = Resource.error(null, response.failureMessage, response.failureCode)
            is JError ->
                viewModel.awardLiveData.value = Resource.error(null, response.msg ?: "", response.code)
        }
    }
}
