/*
 * Passes currentFeedId and state to FeedRepository.likeOrDislikeFeed and publishes the answer to
 * loadingState, false on failure.
 */
package app.bulletin.detail

import app.pelvibex.FeedRepository
import com.iqiyi.flag.data.remote.JSuccess

suspend fun BaseXInteractionViewController.checkState(state: Boolean) {
    val r = FeedRepository.likeOrDislikeFeed(currentFeedId, state)
    if (r is JSuccess)
        // Null success data also yields false.
        loadingState.value = r.successData ?: false
    else
        loadingState.value = false
}
