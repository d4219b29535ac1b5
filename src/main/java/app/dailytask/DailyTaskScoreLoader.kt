/*
 * Posts a loading state to the controller's helperLiveData, awaits the daily-task score request
 * for taskId, then replaces it with success carrying the caller's award bean, or with an error
 * holding the failure's message and code.
 */
package app.dailytask

import app.award.anim.AwardAnimBean
import app.pelvibex.RemoteRequesterHolder
import com.iqiyi.flag.data.model.Resource
import com.iqiyi.flag.data.remote.JError
import com.iqiyi.flag.data.remote.JFailure
import com.iqiyi.flag.data.remote.JSuccess
import com.iqiyi.flag.data.remote.utils.awaitOrError

/**
 * Requests the score of a daily task and publishes the given award bean on success.
 */
suspend fun DailyTaskScoreLoader(
    viewModel: DailyTaskViewController,
    taskId: Long,
    awardBean: AwardAnimBean
) {
    viewModel.helperLiveData.value = Resource.loading(null)
    // Only the kind of response is used; the success body is never read.
    val resp = awaitOrError(RemoteRequesterHolder.requester.getDailyTaskScoreAsync(taskId))
    // A JError with a null msg is reported with an empty message string.
    when (resp) {
        is JSuccess -> {
            // The award bean is passed through unchanged, so the server response has no effect on
            // what observers receive.
            viewModel.helperLiveData.value = Resource.success(awardBean)
        }
        is JFailure -> Resource.error<AwardAnimBean>(null, resp.failureMessage, resp.failureCode)
            .let { viewModel.helperLiveData.value = it }
        is JError -> Resource.error<AwardAnimBean>(null, resp.msg ?: "", resp.code)
            .let { viewModel.helperLiveData.value = it }
    }
}
