/*
 * Sends a like or unlike for the view model's feed and writes the returned flag into loadingState;
 * a null flag or any non-success result writes false.
 */
package app.comment.delete

import app.pelvibex.FeedRepository
import com.iqiyi.flag.data.remote.JSuccess

class LikeToggleTask(
    private val viewModel: FeedDetailViewModel,
    private val liked: Boolean
) {

    suspend fun execute() {
        when (val result = FeedRepository.likeOrDislikeFeed(viewModel.feedId, liked)) {
            is JSuccess -> {
                viewModel.loadingState.value = result.successData ?: false
            }
            else -> {
                viewModel.loadingState.value = false
            }
        }
    }
}
