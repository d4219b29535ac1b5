/*
 * Fetches the next page of daily tasks, five at a time, using the controller's lastUpdateTime as a
 * cursor. It appends the page to tasks and moves the cursor to the response's index. Observers of
 * scoreLiveData see loading, then either success with the old size and added count, or an error.
 * The refreshing flag stays set while the request runs.
 */
package app.dailytask

import app.pelvibex.RemoteRequesterHolder
import com.iqiyi.flag.data.model.Resource
import com.iqiyi.flag.data.remote.JError
import com.iqiyi.flag.data.remote.JFailure
import com.iqiyi.flag.data.remote.JSuccess
import com.iqiyi.flag.data.remote.utils.awaitOrError

/**
 * Loads the next page of daily tasks into the view model and reports
 * the previous size and the number of added items.
 */
suspend fun MultiDailyTaskLoader(viewModel: DailyTaskViewController) {
    viewModel.scoreLiveData.value = Resource.loading(null)
    viewModel.refreshing = true
    val lastUpdateTime = viewModel.lastUpdateTime
    val resp = awaitOrError(RemoteRequesterHolder.requester.getMultiDailyTaskAsync(lastUpdateTime, 5))

    when (resp) {
        is JSuccess -> {
            // A null successData posts nothing further, so scoreLiveData stays at loading.
            resp.successData?.let { data ->
                val oldSize = viewModel.tasks.size
                viewModel.autoRefresh = data.hasMore
                // The cursor and hasMore are updated even when the page's list is null.
                viewModel.lastUpdateTime = data.index
                data.list?.let {
                    viewModel.tasks.addAll(it)
                    // For example, 10 existing tasks plus a page of 5 gives Pair(10, 5), so the
                    // new rows start at index 10.
                    viewModel.scoreLiveData.value = Resource.success(Pair(oldSize, it.size))
                }
            }
        }
        is JFailure -> Resource.error<Pair<Int, Int>>(null, resp.failureMessage, resp.failureCode)
            .let { viewModel.scoreLiveData.value = it }
        is JError -> Resource.error<Pair<Int, Int>>(null, resp.msg ?: "", resp.code)
            .let { viewModel.scoreLiveData.value = it }
    }
    // Runs after every branch, including the null-data case, to clear the flag set before the
    // request.
    viewModel.refreshing = false
}
