/*
 * Sends goal requests through a lateinit requester, which must be set before use. createGoal
 * builds its request from the chosen cover and adds reminder data only when reminders are on.
 */
package app.pelvibex

import com.iqiyi.flag.data.model.CreateGoalParam
import com.iqiyi.flag.data.model.FlagCover
import com.iqiyi.flag.data.model.RemindTime
import com.iqiyi.flag.data.remote.JRequester
import com.iqiyi.flag.data.remote.JResponse
import com.iqiyi.flag.data.remote.utils.awaitOrError

object GoalRepository {

    lateinit var requester: JRequester

    suspend fun createGoal(
        cover: FlagCover,
        type: Int,
        displayName: String,
        categoryId: Long? = null,
        imageWidth: Int = 600,
        imageHeight: Int = 400,
        remindSwitch: Boolean,
        repeat: List<Int>,
        remindHour: Int,
        remindMinute: Int
    ): JResponse<Boolean> {
        val goalCreate = CreateGoalParam(
            displayName,
            cover.coverFileId.toString(),
            type,
            cover.url,
            cover.coverWidth,
            cover.coverHeight,
            categoryId,
            null
        )
        // When remindSwitch is false, repeat, remindHour and remindMinute are ignored.
        if (remindSwitch) {
            goalCreate.remindTime =
                RemindTime(repeat, remindHour, remindMinute)
        }

        return requester.createGoalAsync(goalCreate).awaitOrError()
    }


    suspend fun encourageGoal(
        goalId: Long,
        encourage: Boolean
    ): JResponse<Boolean> {
        // If encourage is true, encourageGoalAsync is called; otherwise cancelEncourageGoalAsync
        // is called for the same goal.
        return if (encourage) requester.encourageGoalAsync(goalId).awaitOrError() else requester.cancelEncourageGoalAsync(
            goalId
        ).awaitOrError()
    }

}
