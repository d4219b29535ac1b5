/*
 * Likes or dislikes one feed on the server. On success it updates the cached model at the given
 * position: the likedByUser flag and, when statistics exist, the like count by one. likeLiveData
 * then receives the position paired with the server's flag.
 */
package app.feed.ui

import app.pelvibex.FeedRepository
import com.iqiyi.flag.data.remote.JSuccess

/**
 * Single responsibility: like or dislike a feed
 */
internal class FeedLikeUpdater(
    private val viewModel: FeedListViewModel,
    private val feedId: Long,
    private val isLike: Boolean,
    private val position: Int
) {
    suspend operator fun invoke() {
        when (val response = FeedRepository.likeOrDislikeFeed(feedId, isLike)){
            is JSuccess -> {
                viewModel.feeds[position].let {
                    it.likedByUser = isLike
                    val statistics = it.statistics
                    statistics?.let {
                        if (isLike) statistics.likeCount++
                        else statistics.likeCount--
                    }
                }
                // A null success payload is reported as false, the same as any non-success
                // response.
                viewModel.likeLiveData.value = Pair(position, response.successData ?: false)
            }
            else -> viewModel.likeLiveData.value =
                Pair(position, false)
        }
    }
}
