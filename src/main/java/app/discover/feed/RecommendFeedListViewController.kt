/*
 * Supplies the recommended feed list to the shared feed-list base class and starts user bans. The
 * base class calls fetchFeedPage in its continuation-passing form. That call is forwarded to
 * loadFeedPage, which wraps the repository's recommend feeds in a PaginationResult. Bans run in a
 * coroutine, and their outcome is posted to banResult for the fragment to observe.
 */
package app.discover.feed

import android.arch.lifecycle.MutableLiveData
import app.pelvibex.FeedRepository
import app.device.util2.AppLog
import app.feed.ui.FeedListViewModel
import app.passport.helper.launchDefault
import com.iqiyi.flag.data.model.Feed
import com.iqiyi.flag.data.model.Resource
import com.iqiyi.flag.data.remote.JError
import com.iqiyi.flag.data.remote.JFailure
import com.iqiyi.flag.data.remote.JResponse
import com.iqiyi.flag.data.remote.JSuccess
import com.iqiyi.flag.data.remote.PaginationResult
import kotlinx.coroutines.Job
import kotlin.coroutines.Continuation

class RecommendFeedListViewController : FeedListViewModel() {
    /**
     * Written by UserBanTask from a background coroutine through postValue, and observed by
     * FeedCardFragment.
     */
    val banResult = MutableLiveData<Resource<Long>>()


    /**
     * The base class declares fetchFeedPage in its compiled (continuation-passing) form; this
     * hands it to the suspend implementation below.
     */
    @Suppress("UNCHECKED_CAST")
    override fun fetchFeedPage(l: Long?, i: Int, l2: Long?, continuation: Continuation<in JResponse<PaginationResult<Feed>>>): Any? =
        (this::loadFeedPage as (Long?, Int, Long?, Continuation<*>) -> Any?)(l, i, l2, continuation)

    /**
     * Every call fetches the recommend feeds regardless of its arguments, and hasMore is set to
     * true for every result.
     */
    suspend fun loadFeedPage(
        page: Long?,
        pageSize: Int,
        groupId: Long?
    ): JResponse<PaginationResult<Feed>> {
        val jResp = FeedRepository.getRecommendFeeds()
        AppLog.debug(
            this::class.java,
            "temp fetchFeeds, jResp size: ${jResp.data?.size}"
        )
        val pageResult =
            PaginationResult(
                list = jResp.data,
                hasMore = true
            )
        // Success keeps successMsg with the wrapped page. Failure and error carry only their code,
        // message or throwable, so the fetched data is dropped. Any other response keeps its code
        // and msg along with the page.
        return when (jResp) {
            is JSuccess -> JSuccess(jResp.successMsg, pageResult)

            is JFailure -> JFailure(
                failureCode = jResp.failureCode,
                failureMessage = jResp.failureMessage
            )

            is JError -> JError(jResp.throwable)

            else -> JResponse(
                code = jResp.code, msg = jResp.msg, data = pageResult
            )
        }
    }

    /**
     * The returned Job only tracks the coroutine. The ban result arrives through banResult.
     */
    fun banUser(userId: Long): Job = launchDefault {
        UserBanTask(this@RecommendFeedListViewController, userId).run()
    }
}
