/*
 * Runs one encourageGoal request for userId with false and posts the outcome to the view model's
 * removeResult. On success, the row at index key is removed from items first.
 */
package app.flag.ui.goals

import app.pelvibex.GoalRepository
import com.iqiyi.flag.data.model.Resource
import com.iqiyi.flag.data.remote.JError
import com.iqiyi.flag.data.remote.JFailure
import com.iqiyi.flag.data.remote.JSuccess

class ResourceFetchJob(
    private val viewModel: GoalsViewModel,
    private val userId: Long,
    private val key: Int
) {

    suspend operator fun invoke() {
        val result = GoalRepository.encourageGoal(userId, false)
        var resource: Resource<Boolean>? = null
        if (result is JSuccess) {
            // key is a list index, so items must still hold that position when the request
            // succeeds.
            viewModel.items.removeAt(key)
            resource = Resource.success(result.successData)
        } else if (result is JFailure) {
            resource = Resource.error(null, result.failureMessage, result.failureCode)
        } else if (result is JError) {
            resource = Resource.error(null, result.throwable.toString())
        }
        // A result of any other type posts nothing. postValue allows this to run off the main
        // thread.
        if (resource != null) {
            viewModel.removeResult.postValue(resource)
        }
    }
}
