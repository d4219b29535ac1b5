/*
 * Fetches a task's check data by id and publishes the outcome through the controller's task live
 * data, setting a loading state before the request and a success or error resource after it.
 */
package app.dailytask.album.coroutine

import app.pelvibex.RemoteRequesterHolder
import com.iqiyi.flag.data.model.Resource
import com.iqiyi.flag.data.model.Task
import com.iqiyi.flag.data.remote.JError
import com.iqiyi.flag.data.remote.JFailure
import com.iqiyi.flag.data.remote.JSuccess
import com.iqiyi.flag.data.remote.utils.awaitOrError

class TaskCheckCoroutine(private val viewModel: TaskViewController, private val taskId: Long) {
    suspend operator fun invoke() {
        viewModel.taskLiveData.value = Resource.loading(null)
        // For any other response kind this yields null, so the check below leaves the loading
        // state in place.
        val resource: Resource<Task>? = when (val response = RemoteRequesterHolder.requester.getTaskCheckAsync(taskId).awaitOrError()) {
            is JSuccess -> {
                Resource.success(response.successData)
            }
            is JFailure -> {
                Resource.error(null, response.failureMessage, response.failureCode)
            }
            is JError -> {
                Resource.error(null, response.msg ?: "", response.code)
            }
            else -> null
        }
        if (resource != null) {
            viewModel.taskLiveData.value = resource
        }
    }
}
