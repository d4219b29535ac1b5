/*
 * Saves edits to an existing goal: without createParam it posts nothing; otherwise it posts
 * loading to saveResult, sends the edit with the goal's id, then posts success carrying that id or
 * an error with the reply's message and code.
 */
package app.goal.create

import app.pelvibex.GoalRepository
import com.iqiyi.flag.data.model.Resource
import com.iqiyi.flag.data.remote.JError
import com.iqiyi.flag.data.remote.JFailure
import com.iqiyi.flag.data.remote.JSuccess
import com.iqiyi.flag.data.remote.utils.awaitOrError

internal suspend fun GoalCreateViewModel.editGoal() {
    val param = this.createParam
    if (param == null) {
        return
    }
    this.saveResult.setValue(Resource.loading(null))

    val id = goal?.goalSeId ?: 0L
    val result: Resource<Long>? = GoalRepository.requester.editGoal2Async(id, param).awaitOrError().let {
        when (it) {
            is JSuccess -> Resource.success(id, null)
            is JFailure -> Resource.error(null, it.failureMessage, it.failureCode)
            is JError -> Resource.error(null, it.msg ?: "", it.code)
            else -> null
        }
    }
    // Any other outcome posts nothing, so saveResult stays at loading.
    if (result != null) {
        this.saveResult.setValue(result)
    }
}
