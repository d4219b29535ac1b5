/*
 * Loads recommended goals twelve at a time, keeping a cursor and a has-more flag on the view
 * model. A refresh clears the cursor, flag and list first. After the last page, the data source
 * callback runs instead of a request. Each page is appended and announced as its start position
 * and size, and any failure publishes an error Resource.
 */
package app.goals.paging

import app.pelvibex.GoalRepository
import com.iqiyi.flag.data.model.Resource
import com.iqiyi.flag.data.remote.JError
import com.iqiyi.flag.data.remote.JFailure
import com.iqiyi.flag.data.remote.JSuccess
import com.iqiyi.flag.data.remote.utils.awaitOrError
import kotlinx.coroutines.CoroutineScope

class PrimedGoalsPageLoader(
  val scope: CoroutineScope,
  val viewModel: RecommendViewModel,
  val refresh: Boolean,
) {
  suspend fun load() {
    if (refresh) {
      viewModel.goalId = null
      viewModel.hasMore = true
      viewModel.goals.clear()
    }
    // Once the last page is reached, no request is made and the data source callback is invoked
    // instead.
    if (!viewModel.hasMore) {
      viewModel.dataSource.invokeCallback()
      return
    }
    val goalId = viewModel.goalId

    when (val result =
        GoalRepository.requester.getPrimedGoalsV2Async(
          goalId, 12
        ).awaitOrError()) {
      is JSuccess -> {
        // The returned index is the cursor for the next call, and a missing body sets hasMore to
        // false, so later loads stop requesting.
        viewModel.goalId = result.successData?.index
        viewModel.hasMore = result.successData?.hasMore ?: false
        val diff = result.successData?.list?.size ?: 0
        val list = result.successData?.list ?: emptyList()
        viewModel.goals.addAll(list)

        // start position of the appended page and its item count
        val position = viewModel.goals.size - list.size
        // For example, 12 goals already held plus a 12-item page gives the pair (12, 12).
        viewModel.observableGoals.value =
          Resource.success(Pair(position, diff))
      }

      is JFailure -> {
        viewModel.observableGoals.value =
          Resource.error(null, result.failureMessage, result.failureCode)
      }

      is JError -> {
        viewModel.observableGoals.value =
          Resource.error(null, result.msg ?: "", result.code)
      }
    }
  }
}
