package app.goal.publish

import app.pelvibex.GoalRepository
import app.pelvibex.LoginManager
import com.iqiyi.flag.data.model.Resource
import com.iqiyi.flag.data.remote.JError
import com.iqiyi.flag.data.remote.JFailure
import com.iqiyi.flag.data.remote.JSuccess
import com.iqiyi.flag.data.remote.utils.awaitOrError

class GoalsLoadJob(private val viewModel: RelatedGoalViewState) {
    suspend operator fun invoke() {
        // Loading is posted before the await suspends, so observers see the request in flight.
        viewModel.loadResult.value = Resource.loading(null)
        // Only the first page (no cursor yet) replaces the list; a later one, as after the page is
        // recreated with its kept cursor, is added below the pages already loaded.
        val firstPage = viewModel.cursorId == null
        val res = GoalRepository.requester.getInsistingGoalsAsync(
            viewModel.cursorId,
            RelatedGoalViewState.pageSize,
            LoginManager.sessionId!!.toLong()
        ).awaitOrError()
        when (res) {
            is JSuccess -> {
                res.successData?.let {
                    // The returned index is the cursor for the next page request.
                    viewModel.cursorId = it.index
                    viewModel.setLoading(it.hasMore)
                    it.list?.let { list ->
                        if (firstPage) viewModel.goals.clear()
                        viewModel.goals.addAll(list)
                    }
                    viewModel.loadResult.value = Resource.success(null, "")
                }
            }
            is JFailure, is JError -> {
                viewModel.loadResult.value = Resource.error(null, "")
            }
        }
    }
}
