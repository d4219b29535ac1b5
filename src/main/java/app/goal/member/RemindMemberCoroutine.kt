/*
 * Reminds the member at a list position: a position outside items is logged and dropped; otherwise
 * the remind request goes out for goalId and that member's uid. Success marks the row as reminded,
 * failure and error become error Resources, and any non-null result is posted to remindBubbles
 * with its position.
 */
package app.goal.member

import app.pelvibex.GoalRepository
import app.device.util2.AppLog
import com.iqiyi.flag.data.model.Resource
import com.iqiyi.flag.data.remote.JError
import com.iqiyi.flag.data.remote.JFailure
import com.iqiyi.flag.data.remote.JSuccess
import com.iqiyi.flag.data.remote.utils.awaitOrError
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.remindMember(viewModel: GoalMemberViewModel, position: Int) {
    val item = viewModel.items.getOrNull(position)
    if (item == null) {
        AppLog.warn(
            javaClass,
            "remindMember invalid position: ${position}, data size: ${viewModel.items.size}",
            null
        )
        return
    }
    val goalId = viewModel.goalId
    val r = GoalRepository.requester.remindGoalMemberAsync(goalId, item.uid).awaitOrError().let {
        when (it) {
            is JSuccess -> {
                // 2 = already reminded
                viewModel.items[position].remindState = 2
                Resource.success(it.successData)
            }
            is JFailure -> {
                Resource.error(null, it.failureMessage)
            }
            is JError -> {
                AppLog.warn(javaClass, "remindMember", it.throwable)
                Resource.error(null, "")
            }
            else -> null
        }
    }
    if (r != null) {
        viewModel.remindBubbles.setValue(RemindBubbleData(position, r))
    }
}
