/*
 * Sends a report request for one goal id through the shared goal requester, waits for the answer
 * and publishes it on the view model's report observable, as a success or error Resource.
 */
package app.goals.paging

import app.pelvibex.GoalRepository
import com.iqiyi.flag.data.model.Resource
import com.iqiyi.flag.data.remote.JError
import com.iqiyi.flag.data.remote.JFailure
import com.iqiyi.flag.data.remote.JSuccess
import com.iqiyi.flag.data.remote.utils.awaitOrError
import kotlinx.coroutines.CoroutineScope

class GoalReportUploader(
  val scope: CoroutineScope,
  val viewModel: RecommendViewModel,
  private val goalId: Long,
) {
  suspend fun upload() {
    val result = GoalRepository.requester.reportGoalAsync(goalId).awaitOrError()

    val observable = viewModel.observableReport

    // A server error with no message is given an empty string, while a transport failure passes
    // its own message and code.
    when (result) {
      is JSuccess -> observable.value = Resource.success(result.successData)
      is JError -> observable.value = Resource.error(null, result.msg ?: "", result.code)
      is JFailure -> observable.value =
        Resource.error(null, result.failureMessage, result.failureCode)
    }
  }
}
