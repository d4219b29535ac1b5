/*
 * Supplies feed pages to the base interaction controller, whose fetchPage call is forwarded to
 * fetchFeeds; fetchFeeds picks a repository query from the player's page name and uses paging
 * state held in the base class.
 */
package app.comment.delete

import android.arch.lifecycle.MutableLiveData
import app.bulletin.detail.BaseXInteractionViewController
import app.pelvibex.FeedRepository
import com.iqiyi.flag.data.model.Feed
import com.iqiyi.flag.data.model.Resource
import com.iqiyi.flag.data.remote.JError
import com.iqiyi.flag.data.remote.JFailure
import com.iqiyi.flag.data.remote.JResponse
import com.iqiyi.flag.data.remote.JSuccess
import com.iqiyi.flag.data.remote.PaginationResult
import kotlin.coroutines.Continuation

class FeedListViewModel() : BaseXInteractionViewController() {
    val actionResult = MutableLiveData<Resource<Unit>>()

    override fun loadInitial() = null

    override fun getLayoutResId() = null

    /**
     * The base class declares fetchPage in its compiled (continuation-passing) form; this hands
     * it to the suspend implementation below.
     */
    @Suppress("UNCHECKED_CAST")
    override fun fetchPage(z: Boolean, continuation: Continuation<in JResponse<PaginationResult<Feed>>>): Any? =
        (this::fetchFeeds as (Boolean, Continuation<*>) -> Any?)(z, continuation)

    /**
     * Returns null when not resetting and no more pages remain; a reset while feeds are already
     * held returns a copy of them without any request.
     */
    suspend fun fetchFeeds(reset: Boolean): JResponse<PaginationResult<Feed>>? {
        if (reset) {
            if (feeds.isNotEmpty()) {
                return JSuccess("", PaginationResult(list = ArrayList(feeds)))
            }
            // Clearing lastCount and reopening hasMore lets a reset request start over.
            lastCount = null
            hasMore = true
        } else if (!hasMore) {
            return null
        }
        // Goal and diary pages get lists paged by lastCount and pageSize; any other page falls
        // through to a single-feed lookup by lastSeenPosition.
        if (playerHelper?.rpage == "flagdetail_page") {
            return (FeedRepository.getGoalFeeds(
                lastCount,
                pageSize,
                lastSeenPosition
            ))
        } else if (playerHelper?.rpage == "myhome_page") {
            return (FeedRepository.getDiaryFeeds(
                lastCount,
                pageSize,
                lastSeenPosition
            ))
        }
        val result = FeedRepository.getFeedInfo(lastSeenPosition)
        // The single feed becomes a one-item page with hasMore false, while errors and failures
        // are rebuilt with the same throwable, code and message.
        return when (result) {
            is JSuccess -> JSuccess("", PaginationResult(list = listOf(result.data!!), hasMore = false))
            is JError -> JError(result.throwable)
            else -> JFailure(
                result.code,
                result.msg ?: ""
            )
        }
    }
}
