/*
 * Sends the stored goal-creation parameters to the repository and reports progress through
 * saveResult: loading first, then success with the returned data, or an error with the failure
 * message and code.
 */
package app.goal.create

import app.pelvibex.GoalRepository
import com.iqiyi.flag.data.model.Resource
import com.iqiyi.flag.data.remote.JError
import com.iqiyi.flag.data.remote.JFailure
import com.iqiyi.flag.data.remote.JSuccess
import com.iqiyi.flag.data.remote.utils.awaitOrError

suspend fun GoalCreateViewModel.createGoal() {
    // With no parameters nothing is sent and saveResult keeps its previous value.
    val createParam = createParam ?: return
    saveResult.setValue(Resource.loading(null))
    createParam.createTime = System.currentTimeMillis()
    // Every response kind sets saveResult, and a JError without a message gives an empty message.
    when (val jResponse = GoalRepository.requester.createGoal2Async(createParam).awaitOrError()) {
        is JSuccess -> saveResult.setValue(
            Resource.success(jResponse.successData, null)
        )
        is JFailure -> saveResult.setValue(
            Resource.error(
                null,
                jResponse.failureMessage,
                jResponse.failureCode
            )
        )
        is JError -> saveResult.setValue(Resource.error(null, jResponse.msg ?: "", jResponse.code))
    }
}
