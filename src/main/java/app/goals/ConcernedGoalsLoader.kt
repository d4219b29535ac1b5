package app.goals

import app.pelvibex.GoalRepository
import app.pelvibex.LoginManager
import com.iqiyi.flag.data.remote.JSuccess
import com.iqiyi.flag.data.remote.utils.awaitOrError

/**
 * Asks for the first goal the user watches (concern type 0, as the watch list asks). When there is
 * one, unreadFlag turns true and MainActivity shows the notification popup; otherwise nothing is
 * posted.
 */
class ConcernedGoalsLoader(private val viewModel: UnreadPointViewModel) {
    suspend fun load() {
        val result = GoalRepository.requester
                .getConcernedGoalsAsync(LoginManager.userProfile?.uid, null, 1, 0).awaitOrError()
        if (result is JSuccess && result.successData?.list?.isNotEmpty() == true) {
            viewModel.unreadFlag.value = true
        }
    }
}
